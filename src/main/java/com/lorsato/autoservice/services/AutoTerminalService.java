/*
 * Exposes a vehicle terminal over Binder as one process-wide instance. Client calls become Handler
 * messages that run one at a time on a dedicated looper thread, and that thread calls the static
 * Terminal_* helpers. Getters return whatever those helpers last stored in their static fields.
 * Results reach clients through public broadcast methods, each of which fans out to its own
 * RemoteCallbackList under its own lock. After boot, bootCompleteGetValue queues a staggered
 * series of reads and starts three polling threads; one of them clears every cached value and
 * announces offline once the terminal's online counter stops advancing.
 */
package com.lorsato.autoservice.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.lorsato.autoservice.MsgEventHandlerList.RequestMsgList;
import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants;
import com.lorsato.autoservice.ProtocolMessage.BaseMessage;
import com.lorsato.autoservice.ProtocolParser.TerminalProtocol;
import com.lorsato.autoservice.aidl.IAutoTerminal;
import com.lorsato.autoservice.aidl.ITerminalCPCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalCPSetOkFailListener;
import com.lorsato.autoservice.aidl.ITerminalCarStatusChangeListener;
import com.lorsato.autoservice.aidl.ITerminalDriverListener;
import com.lorsato.autoservice.aidl.ITerminalExportCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalLocateStatusCallBackListener;
import com.lorsato.autoservice.aidl.ITerminalNmeaListener;
import com.lorsato.autoservice.aidl.ITerminalOnlineStateListener;
import com.lorsato.autoservice.aidl.ITerminalPrintCallbackListener;
import com.lorsato.autoservice.aidl.ITerminalSPCallbackListener;
import com.lorsato.autoservice.interfaces.Terminal_CP;
import com.lorsato.autoservice.interfaces.Terminal_CarPara;
import com.lorsato.autoservice.interfaces.Terminal_DriverInfo;
import com.lorsato.autoservice.interfaces.Terminal_Export;
import com.lorsato.autoservice.interfaces.Terminal_GPS;
import com.lorsato.autoservice.interfaces.Terminal_Print;
import com.lorsato.autoservice.interfaces.Terminal_SLPST;
import com.lorsato.autoservice.interfaces.Terminal_SP;
import com.lorsato.autoservice.interfaces.Terminal_TS;
import com.lorsato.autoservice.manager.AutoConstants;
import com.lorsato.autoservice.utils.SMKLog;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.nio.charset.Charset;

/**
 * Implements the IAutoTerminal Binder stub, so the overridden methods run on the calling client's
 * Binder thread. The getters and setters read static fields or post to mTerminalHandler rather
 * than doing terminal work inline, which keeps Binder calls short and routes all outgoing requests
 * through one thread.
 */
public class AutoTerminalService extends IAutoTerminal.Stub {

    private static final String TAG = "AutoTerminalService";

    /**
     * Created by the constructor through initHandler, so it is non-null once getInstance returns.
     * Anything posted here runs serially on the "TerminalThread" looper, in due-time order.
     */
    public TerminalHandler mTerminalHandler;
    private RequestMsgList mPreSendMsgQueue;
    /**
     * Built with a back-reference to this service; only the what-0 case of TerminalHandler feeds
     * data into it.
     */
    private TerminalProtocol mTerminalProtocol;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance rather than a partly written reference.
     */
    private static volatile AutoTerminalService mAutoTerminalService;

    private static int GrpID = MessageMcuConstants.GRP_ID.GrpID_Terminal;

    /**
     * Private, so getInstance is the only way to create the service. The parser is assigned before
     * the handler thread starts, so a what-0 message can't reach a null parser through the normal
     * start-up path.
     */
    private AutoTerminalService() {
        SMKLog.d(TAG, "-->init AutoTerminalService()...");
        mPreSendMsgQueue = RequestMsgList.getRequestMsgList(DevModulConstants.DEV_TYPE.MCU);
        mTerminalProtocol = new TerminalProtocol(this);
        initHandler();

    }

    void initHandler() {
        // The thread must be started before getLooper is called: HandlerThread.getLooper returns
        // null for a thread that isn't alive, and once started it blocks until the looper exists.
        HandlerThread handlerThread = new HandlerThread("TerminalThread");
        handlerThread.start();
        mTerminalHandler = new TerminalHandler(handlerThread.getLooper());
    }

    /**
     * Double-checked locking. The outer null check skips the lock on every later call; the inner
     * check stops two racing first callers from each building and registering an instance.
     */
    public static AutoTerminalService getInstance() {
        if (mAutoTerminalService == null) {
            synchronized (AutoTerminalService.class) {
                if (mAutoTerminalService == null) {
                    mAutoTerminalService = new AutoTerminalService();
                    // Registration happens once, inside the lock and right after construction,
                    // under the name "TerminalService".
                    ServiceManager.addService("TerminalService", mAutoTerminalService);
                }
            }
        }
        return mAutoTerminalService;
    }

    /**
     * Each of the ten list subclasses below has the same shape. The one-argument onCallbackDied
     * only logs. The cookie variant, which RemoteCallbackList invokes when a registered client's
     * process dies, logs and unregisters that callback from the matching outer field.
     */
    class TerminalPrintCallbackList extends RemoteCallbackList<ITerminalPrintCallbackListener> {
        @Override
        public void onCallbackDied(ITerminalPrintCallbackListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalPrintCallbackListener calBack, Object cookie) {
            // Listeners added through register(l) carry a null cookie, so this log line normally
            // prints null.
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            // Refers to the outer field, which holds the single instance of this class, rather
            // than to this.
            mTerminalPrintCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds export-result listeners that broadcastTerminalExportCallback reaches.
     */
    class TerminalExportCallbackList extends RemoteCallbackList<ITerminalExportCallbackListener> {
        @Override
        public void onCallbackDied(ITerminalExportCallbackListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalExportCallbackListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalExportCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds location-state listeners. broadcastTerminalLocateStateCallback reaches them, including
     * the all-zero update sent when the terminal is judged offline.
     */
    class TerminalLocateStateCallbackList extends RemoteCallbackList<ITerminalLocateStatusCallBackListener> {
        @Override
        public void onCallbackDied(ITerminalLocateStatusCallBackListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalLocateStatusCallBackListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalLocateStateCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds NMEA sentence listeners reached by broadcastTerminalNmeaReceived.
     */
    class TerminalNmeaCallbackList extends RemoteCallbackList<ITerminalNmeaListener> {
        @Override
        public void onCallbackDied(ITerminalNmeaListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalNmeaListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalNmeaCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds car-status listeners reached by broadcastTerminalStatusChange.
     */
    class TerminalStatusCallbackList extends RemoteCallbackList<ITerminalCarStatusChangeListener> {
        @Override
        public void onCallbackDied(ITerminalCarStatusChangeListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalCarStatusChangeListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalStatusCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds online-state listeners; GetRunningStateThread sends false through them when it detects
     * the terminal going offline.
     */
    class TerminalOnlineStateCallbackList extends RemoteCallbackList<ITerminalOnlineStateListener> {
        @Override
        public void onCallbackDied(ITerminalOnlineStateListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalOnlineStateListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalOnlineStateCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds driver-information listeners reached by broadcastTerminalDriverCallback.
     */
    class TerminalDriverCallbackList extends RemoteCallbackList<ITerminalDriverListener> {
        @Override
        public void onCallbackDied(ITerminalDriverListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalDriverListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalDriverCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds listeners for status-parameter values, reached by broadcastTerminalSPCallback.
     */
    class TerminalSPCallbackList extends RemoteCallbackList<ITerminalSPCallbackListener> {
        @Override
        public void onCallbackDied(ITerminalSPCallbackListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalSPCallbackListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalSPCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds listeners for control-parameter values, reached by broadcastTerminalCPCallback.
     */
    class TerminalCPCallbackList extends RemoteCallbackList<ITerminalCPCallbackListener> {
        @Override
        public void onCallbackDied(ITerminalCPCallbackListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalCPCallbackListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalCPCallbackList.unregister(calBack);
        }
    }

    /**
     * Holds listeners for control-parameter set results, reached by
     * broadcastTerminalCPSetOkFailCallback.
     */
    class TerminalCPSetOkFailCallbackList extends RemoteCallbackList<ITerminalCPSetOkFailListener> {
        @Override
        public void onCallbackDied(ITerminalCPSetOkFailListener calBack) {
            SMKLog.d(TAG, "onCallbackDied");
        }

        @Override
        public void onCallbackDied(ITerminalCPSetOkFailListener calBack, Object cookie) {
            SMKLog.d(TAG, "onCallbackDied cookie " + cookie);
            mTerminalCPSetOkFailCallbackList.unregister(calBack);
        }
    }


    /**
     * Runs on the TerminalThread looper, so every case executes one after another in due-time
     * order. A slow case delays all later requests, including the delayed boot reads. Callers
     * dedupe most read requests with hasMessages, which only sees messages still waiting in this
     * queue.
     */
    class TerminalHandler extends Handler {
        public TerminalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Handler's base handleMessage has an empty body, so this call does not affect
            // dispatch.
            super.handleMessage(msg);
            switch (msg.what) {
                // A what-0 message must carry a BaseMessage in obj, or the cast throws. Its sub-ID
                // and full data bytes go to the parser on this same thread, so parsing is
                // serialized with the outgoing requests below.
                case 0: {
                    byte subId = ((BaseMessage) (msg.obj)).getMessageSuId();
                    byte[] protocolData = ((BaseMessage) (msg.obj)).getAllMsgDataToSend();
                    // Guards the parse; when the parser is null the message is dropped silently.
                    if (mTerminalProtocol != null)
                        mTerminalProtocol.parserProtocol(subId, protocolData);
                    break;
                }
                case MSG_REQUEST_GPS_LOCATION: {
                    // The flag comes from the Bundle built in requestGPSLocation; a missing key
                    // reads as false.
                    Terminal_GPS.requestLocation(msg.getData().getBoolean("enable"));
                    break;
                }
                case MSG_REQUEST_PRINT: {
                    // Reads the byte and int that printing() packed; missing keys read as 0.
                    Terminal_Print.requestPrint(msg.getData().getByte("type"), msg.getData().getInt("delay"));
                    break;
                }
                case MSG_REQUEST_EXPORT: {
                    // The delay comes from exportData's Bundle and is passed through unchanged.
                    Terminal_Export.requestExport(msg.getData().getInt("delay"));
                    break;
                }
                case MSG_REQUEST_TSDATA: {
                    // Carries no payload. requestTSData only posts this when none is pending, so
                    // the one-second poller can't stack these up.
                    Terminal_TS.requestTSData();
                    break;
                }
                case MSG_CP_GET_PLAT_NUM: {
                    // The get cases pass only a sub-ID to Terminal_CP.getCPValue and return
                    // nothing here. The public getters read Terminal_CP's static fields instead,
                    // whenever those were last written.
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_PlateNum);
                    break;
                }
                case MSG_CP_SET_PLAT_NUM: {
                    String plateNum = msg.getData().getString("number");
                    // Plate text is encoded as GB2312, where each Chinese character takes two
                    // bytes and each ASCII character one. One Chinese character followed by six
                    // letters or digits becomes 2 + 6 = 8 bytes. Characters GB2312 can't map
                    // become the charset's replacement byte, and a null string from the caller
                    // throws here on the handler thread.
                    final byte[] platNumBytes = plateNum.getBytes(Charset.forName("GB2312"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_PlateNum, platNumBytes);
                    break;
                }
                case MSG_CP_GET_PLAT_TYPE: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_PlateType);
                    break;
                }
                case MSG_CP_SET_PLAT_TYPE: {
                    String platType = msg.getData().getString("type");
                    // Same GB2312 encoding as the plate number, sent under the plate-type sub-ID.
                    final byte[] platTypeBytes = platType.getBytes(Charset.forName("GB2312"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_PlateType, platTypeBytes);
                    break;
                }
                case MSG_CP_GET_PLAT_COLOR: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_PlateColor);
                    break;
                }
                case MSG_CP_SET_PLAT_COLOR: {
                    // The colour travels as a single byte, and the cast keeps only the low 8 bits.
                    // For example, 2 sends 0x02, 258 also sends 0x02, and 255 sends 0xFF. A
                    // missing key sends 0.
                    final byte[] platColorBytes = new byte[1];
                    platColorBytes[0] = (byte) msg.getData().getInt("plate_color");
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_PlateColor, platColorBytes);
                    break;
                }
                case MSG_CP_GET_SIM_NUM: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_SimNum);
                    break;
                }
                case MSG_CP_SET_SIM_NUM: {
                    String SimNum = msg.getData().getString("simnum");
                    // SIM numbers are encoded as US-ASCII, so any non-ASCII character becomes '?'
                    // and the byte count equals the string length.
                    final byte[] simNumBytes = SimNum.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_SimNum, simNumBytes);
                    break;
                }
                case MSG_CP_GET_VIN_NUM: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_VinNum);
                    break;
                }
                case MSG_CP_SET_VIN_NUM: {
                    String vin = msg.getData().getString("vin");
                    // A 17-character VIN becomes 17 ASCII bytes; no length or format check is made
                    // before sending.
                    final byte[] vinBytes = vin.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_VinNum, vinBytes);
                    break;
                }
                case MSG_CP_GET_ENGINE_TYPE: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_EngineType);
                    break;
                }
                case MSG_CP_SET_ENGINE_TYPE: {
                    int engType = msg.getData().getInt("eng_type");
                    final byte[] engTypeBytes = new byte[1];
                    // Same single-byte narrowing as the plate colour: only the low 8 bits of the
                    // int survive.
                    engTypeBytes[0] = (byte) engType;
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_EngineType, engTypeBytes);
                    break;
                }
                case MSG_CP_GET_CAR_TYPE: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_CarType);
                    break;
                }
                case MSG_CP_SET_CAR_TYPE: {
                    String carType = msg.getData().getString("car_type");
                    // Car type uses GB2312 like the plate fields, so Chinese text can be sent.
                    final byte[] carTypeBytes = carType.getBytes(Charset.forName("GB2312"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_CarType, carTypeBytes);
                    break;
                }
                case MSG_CP_GET_CARGO_STATE: {
                    // Cargo state only has a read path; there is no matching set case.
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_CargoState);
                    break;
                }
                //APN Settings
                case MSG_CP_GET_MASTER_APN: {
                    // The master and spare server settings below follow the same pattern: a get
                    // passes the sub-ID, and a set ASCII-encodes the string from its own Bundle
                    // key.
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_MasterServerAPN);
                    break;
                }
                case MSG_CP_SET_MASTER_APN: {
                    String masterAPN = msg.getData().getString("master_apn");
                    // The key "master_apn" must match the one setMasterServerAPN writes; a
                    // mismatch would read null and throw at getBytes.
                    final byte[] masterAPNBytes = masterAPN.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_MasterServerAPN, masterAPNBytes);
                    break;
                }
                case MSG_CP_GET_MASTER_APN_USRNAME: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_MasterAPNUserName);
                    break;
                }
                case MSG_CP_SET_MASTER_APN_USRNAME: {
                    String masterAPNUsrname = msg.getData().getString("master_apn_username");
                    // ASCII-encoded like the APN; non-ASCII characters become '?'.
                    final byte[] masterAPNUsernameBytes = masterAPNUsrname.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_MasterAPNUserName, masterAPNUsernameBytes);
                    break;
                }
                case MSG_CP_GET_MASTER_APN_PASSWORD: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_MasterAPNPassWord);
                    break;
                }
                case MSG_CP_SET_MASTER_APN_PASSWORD: {
                    String masterAPNPassword = msg.getData().getString("master_apn_password");
                    // Sent as plain ASCII bytes in the same way as the other APN fields.
                    final byte[] masterAPNPasswordBytes = masterAPNPassword.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_MasterAPNPassWord, masterAPNPasswordBytes);
                    break;
                }
                case MSG_CP_GET_MASTER_APN_DOMAIN: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_MasterServerDomain);
                    break;
                }
                case MSG_CP_SET_MASTER_APN_DOMAIN: {
                    String masterSerDomainAddr = msg.getData().getString("master_apn_domain");
                    // The domain string is sent as ASCII text exactly as given.
                    final byte[] masterSerDomainBytes = masterSerDomainAddr.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_MasterServerDomain, masterSerDomainBytes);
                    break;
                }

                case MSG_CP_GET_SPARE_APN: {
                    // Spare-server cases mirror the master-server ones with their own sub-IDs and
                    // Bundle keys.
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_SpareServerAPN);
                    break;
                }
                case MSG_CP_SET_SPARE_APN: {
                    String spareAPN = msg.getData().getString("spare_apn");
                    final byte[] spareAPNBytes = spareAPN.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_SpareServerAPN, spareAPNBytes);
                    break;
                }
                case MSG_CP_GET_SPARE_APN_USRNAME: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_SpareAPNUserName);
                    break;
                }
                case MSG_CP_SET_SPARE_APN_USRNAME: {
                    String spareAPNUsername = msg.getData().getString("spare_apn_username");
                    final byte[] spareAPNUsernameBytes = spareAPNUsername.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_SpareAPNUserName, spareAPNUsernameBytes);
                    break;
                }
                case MSG_CP_GET_SPARE_APN_PASSWORD: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_SpareAPNPassWord);
                    break;
                }
                case MSG_CP_SET_SPARE_APN_PASSWORD: {
                    String spareAPNPassword = msg.getData().getString("spare_apn_password");
                    final byte[] spareAPNPasswordBytes = spareAPNPassword.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_SpareAPNPassWord, spareAPNPasswordBytes);
                    break;
                }
                case MSG_CP_GET_SPARE_APN_DOMAIN: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_SpareServerDomain);
                    break;
                }
                case MSG_CP_SET_SPARE_APN_DOMAIN: {
                    String spareSerDomain = msg.getData().getString("spare_apn_domain");
                    final byte[] spareSerDomainBytes = spareSerDomain.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_SpareServerDomain, spareSerDomainBytes);
                    break;
                }
                case MSG_CP_GET_TCP_PORT: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_TcpPort);
                    break;
                }
                case MSG_CP_SET_TCP_PORT: {
                    String tcpPort = msg.getData().getString("tcp_port");
                    // The port goes out as decimal text, not as a binary number: "9000" becomes
                    // the four ASCII bytes 0x39 0x30 0x30 0x30.
                    final byte[] tcpPortBytes = tcpPort.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_TcpPort, tcpPortBytes);
                    break;
                }
                case MSG_CP_GET_UDP_PORT: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_UdpPort);
                    break;
                }
                case MSG_CP_SET_UDP_PORT: {
                    String udpPort = msg.getData().getString("udp_port");
                    // Same text encoding as the TCP port, under the UDP sub-ID.
                    final byte[] udpPortBytes = udpPort.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_UdpPort, udpPortBytes);
                    break;
                }
                case MSG_CP_GET_USER_MSG_CENTER: {
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_UserMsgCenter);
                    break;
                }
                case MSG_CP_SET_USER_MSG_CENTER: {
                    String msgCenterNum = msg.getData().getString("user_msg_center");
                    // The message-centre number is sent as ASCII text exactly as given.
                    final byte[] msgCenterNumBytes = msgCenterNum.getBytes(Charset.forName("US-ASCII"));
                    Terminal_CP.setCPValue(MessageMcuConstants.SubID_Terminal.CP_UserMsgCenter, msgCenterNumBytes);
                    break;
                }
                case MSG_CP_GET_TOTAL_MILEAGE: {
                    // Mileage only has a read path; getTotalMileage returns the cached long.
                    Terminal_CP.getCPValue(MessageMcuConstants.SubID_Terminal.CP_TotalMileage);
                    break;
                }
                case MSP_SP_GET_CARSPEED: {
                    // Speed, engine rotation, torque, battery voltage and coolant temperature go
                    // through getSPCanValue. The rotation-speed limit and driving time use
                    // getSPValue instead.
                    Terminal_SP.getSPCanValue(MessageMcuConstants.SubID_Terminal.SP_Can_RunningSpeed);
                    break;
                }
                case MSG_SP_GET_Engine_Rota: {
                    Terminal_SP.getSPCanValue(MessageMcuConstants.SubID_Terminal.SP_Can_EngineRota);
                    break;
                }
                case MSG_SP_GET_Engine_Torque: {
                    Terminal_SP.getSPCanValue(MessageMcuConstants.SubID_Terminal.SP_Can_EngineTorque);
                    break;
                }
                case MSG_SP_GET_Battery_Voltage: {
                    Terminal_SP.getSPCanValue(MessageMcuConstants.SubID_Terminal.SP_Can_BatteryVoltage);
                    break;
                }
                case MSG_SP_GET_Coolant_Temp: {
                    Terminal_SP.getSPCanValue(MessageMcuConstants.SubID_Terminal.SP_Can_CoolantTemp);
                    break;
                }
                case MSG_SP_GET_ROTA_SPEED_LIMITED: {
                    // Uses getSPValue rather than the CAN variant used by the four cases above.
                    Terminal_SP.getSPValue(MessageMcuConstants.SubID_Terminal.SP_RotaSpeedLimited);
                    break;
                }
                case MSG_GET_CAR_PARA: {
                    // Takes no sub-ID. getCarPara posts this without a pending check, so each call
                    // adds one run.
                    Terminal_CarPara.getCarPara();
                    break;
                }
                case MSG_REQUEST_DRIVER_INFO: {
                    // Shared by bootCompleteGetValue and getDriverSN.
                    Terminal_DriverInfo.requestDriverInfo();
                    break;
                }
                case MSG_SP_GET_DRIVING_TIME: {
                    // Served through getSPValue, like the rotation-speed limit.
                    Terminal_SP.getSPValue(MessageMcuConstants.SubID_Terminal.SP_DrivingTime);
                    break;
                }
                // Any other what value, including unknown ones, is ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Polls terminal status data about once a second, but only while AutoService reports
     * PowerMode.WORKING. requestTSData skips posting while a request is still queued, so a stalled
     * handler leaves at most one pending.
     */
    public class GetRunningDataThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // Sleeps before the first check, so the first request goes out about one
                    // second after the thread starts.
                    sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop keeps polling; the loop has no exit
                    // condition.
                    e.printStackTrace();
                }
                if(AutoService.getInstance().powerMode == AutoConstants.PowerMode.WORKING){
                    requestTSData();
                }
            }
        }
    }

    /**
     * Holds Terminal_TS.mOnlineCount as seen at the previous five-second check. It is written only
     * by GetRunningStateThread and reset to 0 when offline is declared.
     */
    static private long mLastRunningCount = 0;
    /**
     * Treats the terminal as offline when its online counter has not moved for one five-second
     * interval. For example, with checks reading 7, 12, 12: the first stores 7, the second stores
     * 12, and the third finds 12 == 12 and runs the reset. A counter of 0 never triggers it. A
     * counter that drops below the stored value changes nothing until it equals or passes that
     * value again.
     */
    public class GetRunningStateThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // Every Exception from the sleep is caught and logged, so the five-second
                    // cadence continues after an interrupt.
                    sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checks run only while the terminal is flagged running; once this thread clears
                // the flag, nothing happens until other code sets it again.
                if(Terminal_TS.mRunningState) {
                    // the online counter stopped advancing: the terminal is considered offline
                    if(Terminal_TS.mOnlineCount!=0 && Terminal_TS.mOnlineCount==mLastRunningCount) {
                        // All seven Terminal_* caches are cleared first, so a client reacting to
                        // the offline broadcasts below reads reset values rather than stale ones.
                        Terminal_CarPara.initData();
                        Terminal_CP.initData();
                        Terminal_DriverInfo.initData();
                        Terminal_GPS.initData();
                        Terminal_SLPST.initData();
                        Terminal_SP.initData();
                        Terminal_TS.initData();
                        // Clearing the flag stops further checks. Zeroing both counters means the
                        // next online period is compared from 0, and the non-zero guard blocks an
                        // instant repeat.
                        Terminal_TS.mRunningState = false;
                        Terminal_TS.mOnlineCount = 0;
                        mLastRunningCount = 0;
                        Log.e(TAG,"Terminal off line");
                        broadcastTerminalOnlineStateCallback(false);
                        // Tells AutoService about the lost terminal after local listeners have
                        // been notified.
                        AutoService.getInstance().setAutoTerminalOnLine(false);
                        try {
                            // syncGpsTime declares RemoteException, so it is caught and logged
                            // here, and the locate update still goes out.
                            AutoService.getInstance().syncGpsTime(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Sends mode, state and both satellite counts as zero so location
                        // listeners drop their last fix display.
                        broadcastTerminalLocateStateCallback(0,0,0,0);
                    }
                    // Re-reads mRunningState because the branch above may have just cleared it.
                    // The baseline advances only when the counter grew, for example from 7 to 12.
                    if(Terminal_TS.mRunningState && Terminal_TS.mOnlineCount>mLastRunningCount) {
                        mLastRunningCount = Terminal_TS.mOnlineCount;
                    }
                }
            }
        }
    }

    /**
     * Requests the GPS location state every 2.5 seconds while AutoService reports
     * PowerMode.WORKING. Unlike the status-data poller, it calls Terminal_GPS directly from this
     * thread instead of going through the handler.
     */
    public class GetGPSStatusThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    sleep(2500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(AutoService.getInstance().powerMode == AutoConstants.PowerMode.WORKING) {
                    // Runs on this polling thread, not TerminalThread, so it is not serialized
                    // with the handler's requests.
                    Terminal_GPS.requestLocationState();
                }
            }
        }
    }

    /**
     * Queues the initial reads at staggered delays, enables GPS location, then starts the three
     * pollers. Each call starts three new threads that never exit, so every extra call adds
     * another set of pollers.
     */
    public void bootCompleteGetValue() {
        // Base delay in milliseconds before the first queued read.
        int startDelay = 3000;
        SMKLog.d(TAG, "bootCompleteGetValue");
        GetGPSStatusThread GPSStateThread = new GetGPSStatusThread();
        // Reads are spaced 50 ms apart: plate number at 3050 ms, plate type at 3100 ms, and so on
        // up to total mileage at 4000 ms. Because the handler runs messages by due time, they go
        // out one by one in this order.
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_PLAT_NUM, startDelay + 50);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_PLAT_TYPE, startDelay + 100);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_PLAT_COLOR, startDelay + 150);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_SIM_NUM, startDelay + 200);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_VIN_NUM, startDelay + 250);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_ENGINE_TYPE, startDelay + 300);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_CAR_TYPE, startDelay + 350);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_CARGO_STATE, startDelay + 400);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_MASTER_APN, startDelay + 450);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_MASTER_APN_USRNAME, startDelay + 500);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_MASTER_APN_PASSWORD, startDelay + 550);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_MASTER_APN_DOMAIN, startDelay + 600);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_SPARE_APN, startDelay + 650);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_SPARE_APN_USRNAME, startDelay + 700);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_SPARE_APN_PASSWORD, startDelay + 750);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_SPARE_APN_DOMAIN, startDelay + 800);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_TCP_PORT, startDelay + 850);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_UDP_PORT, startDelay + 900);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_USER_MSG_CENTER, startDelay + 950);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_CP_GET_TOTAL_MILEAGE, startDelay + 1000);
        // Car parameters are queued at 4000 ms, after the mileage read with the same due time, and
        // again at 4050 ms. Driver info is likewise queued twice, at 4100 and 4150 ms.
        mTerminalHandler.sendEmptyMessageDelayed(MSG_GET_CAR_PARA, startDelay + 1000);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_GET_CAR_PARA, startDelay + 1050);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_REQUEST_DRIVER_INFO, startDelay + 1100);
        mTerminalHandler.sendEmptyMessageDelayed(MSG_REQUEST_DRIVER_INFO, startDelay + 1150);
        // Posted without delay, so the GPS enable request runs before any of the delayed reads.
        requestGPSLocation(true);
        // The GPS state poller starts here, before the other two threads.
        GPSStateThread.start();
        GetRunningDataThread getRunningDataThread = new GetRunningDataThread();
        // Starts the one-second status-data poller.
        getRunningDataThread.start();
        GetRunningStateThread getRunningStateThread = new GetRunningStateThread();
        // Starts the five-second offline detector.
        getRunningStateThread.start();

    }

    //request vehicle's location information by GPS
    private static final int MSG_REQUEST_GPS_LOCATION = 50;
    //request print
    private static final int MSG_REQUEST_PRINT = 51;
    //request data export
    private static final int MSG_REQUEST_EXPORT = 52;
    /*
     * request terminal status data
     */
    private static final int MSG_REQUEST_TSDATA = 53;
    /*
     * control parameters getting start
     */
    //return plate number
    private static final int MSG_CP_GET_PLAT_NUM = 100;
    //set plate number
    private static final int MSG_CP_SET_PLAT_NUM = 101;
    //return type of plate
    private static final int MSG_CP_GET_PLAT_TYPE = 102;
    //set type of plate
    private static final int MSG_CP_SET_PLAT_TYPE = 103;
    //return plate color
    private static final int MSG_CP_GET_PLAT_COLOR = 104;
    //set plate color
    private static final int MSG_CP_SET_PLAT_COLOR = 105;
    //return sim number
    private static final int MSG_CP_GET_SIM_NUM = 106;
    //set sim number
    private static final int MSG_CP_SET_SIM_NUM = 107;
    //return vin number
    private static final int MSG_CP_GET_VIN_NUM = 108;
    //set vin number
    private static final int MSG_CP_SET_VIN_NUM = 109;
    //return engine type
    private static final int MSG_CP_GET_ENGINE_TYPE = 110;
    //set engine type
    private static final int MSG_CP_SET_ENGINE_TYPE = 111;
    //return car type
    private static final int MSG_CP_GET_CAR_TYPE = 112;
    //set car type
    private static final int MSG_CP_SET_CAR_TYPE = 113;
    //return freight state
    private static final int MSG_CP_GET_CARGO_STATE = 114;
    //return master server APN
    private static final int MSG_CP_GET_MASTER_APN = 115;
    //set master server APN
    private static final int MSG_CP_SET_MASTER_APN = 116;
    //return username of master server
    private static final int MSG_CP_GET_MASTER_APN_USRNAME = 117;
    //set username of master server
    private static final int MSG_CP_SET_MASTER_APN_USRNAME = 118;
    //return password of master server
    private static final int MSG_CP_GET_MASTER_APN_PASSWORD = 119;
    //set password of master server
    private static final int MSG_CP_SET_MASTER_APN_PASSWORD = 120;
    //return domain name of master server
    private static final int MSG_CP_GET_MASTER_APN_DOMAIN = 121;
    //set domain name of master server
    private static final int MSG_CP_SET_MASTER_APN_DOMAIN = 122;
    //return spare server APN
    private static final int MSG_CP_GET_SPARE_APN = 123;
    //set spare server APN
    private static final int MSG_CP_SET_SPARE_APN = 124;
    //return username of spare server
    private static final int MSG_CP_GET_SPARE_APN_USRNAME = 125;
    //set username of spare server
    private static final int MSG_CP_SET_SPARE_APN_USRNAME = 126;
    //return password of spare server
    private static final int MSG_CP_GET_SPARE_APN_PASSWORD = 127;
    //set password of spare server
    private static final int MSG_CP_SET_SPARE_APN_PASSWORD = 128;
    //return domain name of spare server APN
    private static final int MSG_CP_GET_SPARE_APN_DOMAIN = 129;
    //set domain name of spare server APN
    private static final int MSG_CP_SET_SPARE_APN_DOMAIN = 130;
    //return TCP port
    private static final int MSG_CP_GET_TCP_PORT = 131;
    //set TCP port
    private static final int MSG_CP_SET_TCP_PORT = 132;
    //return UDP port
    private static final int MSG_CP_GET_UDP_PORT = 133;
    //set UDP port
    private static final int MSG_CP_SET_UDP_PORT = 134;
    //return user message center number
    private static final int MSG_CP_GET_USER_MSG_CENTER = 135;
    //set user message center number
    private static final int MSG_CP_SET_USER_MSG_CENTER = 136;
    //return total mileage
    private static final int MSG_CP_GET_TOTAL_MILEAGE = 137;
    /*
     * control parameters getting completed
     */

    /*
     * status parameters getting start
     */
    //return current speed
    private static final int MSP_SP_GET_CARSPEED = 200;
    //return current engine ROTA
    private static final int MSG_SP_GET_Engine_Rota = 201;
    //return current engine torque
    private static final int MSG_SP_GET_Engine_Torque = 202;
    //return current battery voltage
    private static final int MSG_SP_GET_Battery_Voltage = 203;
    //return current coolant temp
    private static final int MSG_SP_GET_Coolant_Temp = 204;
    //return current ROTA speed limited value
    private static final int MSG_SP_GET_ROTA_SPEED_LIMITED = 205;
    //return current driving time
    private static final int MSG_SP_GET_DRIVING_TIME = 206;

    /*
     * status parameters getting completed
     */

    /*
     * get car parameters start
     */
    //get car parameters
    private static final int MSG_GET_CAR_PARA = 301;

    /*
     * get car parameters completed
     */

    /*
     * get driver information
     */
    private static final int MSG_REQUEST_DRIVER_INFO = 302;

    /**
     * Field initializers run before the constructor body, so all ten lists exist before
     * initHandler starts the thread that may broadcast through them.
     */
    private TerminalCPCallbackList mTerminalCPCallbackList = new TerminalCPCallbackList();
    private TerminalCPSetOkFailCallbackList mTerminalCPSetOkFailCallbackList = new TerminalCPSetOkFailCallbackList();
    private TerminalSPCallbackList mTerminalSPCallbackList = new TerminalSPCallbackList();
    private TerminalLocateStateCallbackList mTerminalLocateStateCallbackList = new TerminalLocateStateCallbackList();
    private TerminalPrintCallbackList mTerminalPrintCallbackList = new TerminalPrintCallbackList();
    private TerminalExportCallbackList mTerminalExportCallbackList = new TerminalExportCallbackList();
    private TerminalStatusCallbackList mTerminalStatusCallbackList = new TerminalStatusCallbackList();
    private TerminalDriverCallbackList mTerminalDriverCallbackList = new TerminalDriverCallbackList();
    private TerminalOnlineStateCallbackList mTerminalOnlineStateCallbackList = new TerminalOnlineStateCallbackList();
    private TerminalNmeaCallbackList mTerminalNmeaCallbackList = new TerminalNmeaCallbackList();


    @Override
    public void requestGPSLocation(boolean enable) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", enable);
        msg.setData(bundle);
        msg.what = MSG_REQUEST_GPS_LOCATION;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public void requestTSData() {
        // Coalesces requests: many calls while one is queued result in a single Terminal_TS
        // request.
        if (!mTerminalHandler.hasMessages(MSG_REQUEST_TSDATA)) {
            mTerminalHandler.sendEmptyMessage(MSG_REQUEST_TSDATA);
        }
    }

    @Override
    public String getPlateNum() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_PLAT_NUM)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_PLAT_NUM);
        }
        return Terminal_CP.mPlateNum;
    }

    @Override
    public void setPlateNum(String number) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("number", number);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_PLAT_NUM;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getPlateType() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_PLAT_TYPE)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_PLAT_TYPE);
        }
        return Terminal_CP.mPlateType;
    }

    @Override
    public void setPlateType(String type) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_PLAT_TYPE;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public int getPlateColor() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_PLAT_COLOR)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_PLAT_COLOR);
        }
        return Terminal_CP.mPlateColor;
    }

    @Override
    public void setPlateColor(int color) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("plate_color", color);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_PLAT_COLOR;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getSimNum() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_SIM_NUM)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_SIM_NUM);
        }
        return Terminal_CP.mSimNum;
    }

    @Override
    public void setSimNum(String simNum) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("simnum", simNum);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_SIM_NUM;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getVinNum() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_VIN_NUM)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_VIN_NUM);
        }
        return Terminal_CP.mVinNum;
    }

    @Override
    public void setVinNum(String vinNum) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("vin", vinNum);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_VIN_NUM;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public int getEngineType() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_ENGINE_TYPE)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_ENGINE_TYPE);
        }
        return Terminal_CP.mEngineType;
    }

    @Override
    public void setEngineType(int type) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("eng_type", type);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_ENGINE_TYPE;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getCarType() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_CAR_TYPE)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_CAR_TYPE);
        }
        return Terminal_CP.mCarType;
    }

    @Override
    public void setCarType(String type) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("car_type", type);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_CAR_TYPE;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public int getCargoState() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_CARGO_STATE)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_CARGO_STATE);
        }
        return Terminal_CP.mCargoState;
    }

    @Override
    public String getMasterServerAPN() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_MASTER_APN)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_MASTER_APN);
        }
        return Terminal_CP.mMasterServerAPN;
    }

    @Override
    public void setMasterServerAPN(String value) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("master_apn", value);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_MASTER_APN;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getMasterAPNUserName() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_MASTER_APN_USRNAME)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_MASTER_APN_USRNAME);
        }
        return Terminal_CP.mMasterAPNUserName;
    }

    @Override
    public void setMasterAPNUserName(String name) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("master_apn_username", name);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_MASTER_APN_USRNAME;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getMasterAPNPassword() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_MASTER_APN_PASSWORD)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_MASTER_APN_PASSWORD);
        }
        return Terminal_CP.mMasterAPNPassWord;
    }

    @Override
    public void setMasterAPNPassword(String password) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("master_apn_password", password);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_MASTER_APN_PASSWORD;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getMasterServerDomain() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_MASTER_APN_DOMAIN)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_MASTER_APN_DOMAIN);
        }
        return Terminal_CP.mMasterServerDomain;
    }

    @Override
    public void setMasterServerDomain(String domain) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("master_apn_domain", domain);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_MASTER_APN_DOMAIN;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getSpareServerAPN() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_SPARE_APN)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_SPARE_APN);
        }
        return Terminal_CP.mSpareServerAPN;
    }

    @Override
    public void setSpareServerAPN(String value) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("spare_apn", value);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_SPARE_APN;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getSpareAPNUserName() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_SPARE_APN_USRNAME)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_SPARE_APN_USRNAME);
        }
        return Terminal_CP.mSpareAPNUserName;
    }

    @Override
    public void setSpareAPNUserName(String name) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("spare_apn_username", name);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_SPARE_APN_USRNAME;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getSpareAPNPassword() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_SPARE_APN_PASSWORD)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_SPARE_APN_PASSWORD);
        }
        return Terminal_CP.mSpareAPNPassWord;
    }

    @Override
    public void setSpareAPNPassword(String password) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("spare_apn_password", password);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_SPARE_APN_PASSWORD;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getSpareServerDomain() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_SPARE_APN_DOMAIN)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_SPARE_APN_DOMAIN);
        }
        return Terminal_CP.mSpareServerDomain;
    }

    @Override
    public void setSpareServerDomain(String domain) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("spare_apn_domain", domain);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_SPARE_APN_DOMAIN;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getTCP() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_TCP_PORT)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_TCP_PORT);
        }
        return Terminal_CP.mTcpPort;
    }

    @Override
    public void setTCP(String tcp) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("tcp_port", tcp);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_TCP_PORT;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getUDP() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_UDP_PORT)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_UDP_PORT);
        }
        return Terminal_CP.mUdpPort;
    }

    @Override
    public void setUDP(String udp) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("udp_port", udp);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_UDP_PORT;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public String getUserMsgCenter() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_USER_MSG_CENTER)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_USER_MSG_CENTER);
        }
        return Terminal_CP.mUserMsgCenter;
    }

    @Override
    public void setUserMsgCenter(String num) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("user_msg_center", num);
        msg.setData(bundle);
        msg.what = MSG_CP_SET_USER_MSG_CENTER;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public long getTotalMileage() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_CP_GET_TOTAL_MILEAGE)) {
            mTerminalHandler.sendEmptyMessage(MSG_CP_GET_TOTAL_MILEAGE);
        }
        return Terminal_CP.mMileage;
    }

    @Override
    public String getDriverName() throws RemoteException {
        return "";
    }

    @Override
    public String getDriverSN() throws RemoteException {
        if (!mTerminalHandler.hasMessages(MSG_REQUEST_DRIVER_INFO)) {
            mTerminalHandler.sendEmptyMessage(MSG_REQUEST_DRIVER_INFO);
        }
        return Terminal_DriverInfo.mDriverInfoStr;
    }

    @Override
    public String getDriverLicense() throws RemoteException {
        return "";
    }

    /**
     * Each list has its own lock because RemoteCallbackList allows only one broadcast at a time
     * per list. A second beginBroadcast before finishBroadcast throws IllegalStateException.
     */
    private Object mTerminalCPLock = new Object();

    /**
     * Delivers one control-parameter value to every registered listener, holding mTerminalCPLock
     * so concurrent callers on different threads take turns.
     */
    public void broadcastTerminalCPCallback(int item, String value) {
        SMKLog.d(TAG, "broadcastTerminalCPCallback item = "+item+",value = "+value);
        synchronized (mTerminalCPLock) {
            // beginBroadcast snapshots the registered listeners, so registrations made during the
            // loop do not change N or the items visited.
            final int N = mTerminalCPCallbackList.beginBroadcast();
            SMKLog.d(TAG, "broadcastTerminalCPCallback N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalCPCallbackListener calBack = mTerminalCPCallbackList.getBroadcastItem(i);
                try {
                    calBack.onTerminalCPCallback(item, value);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Ends the broadcast so the next beginBroadcast on this list is allowed.
            mTerminalCPCallbackList.finishBroadcast();
        }
    }

    @Override
    public boolean registerTerminalCPCallbackListener(ITerminalCPCallbackListener l) {
        // register returns false when the list will not accept the listener, for example after the
        // list has been killed; the result is passed straight back to the client.
        boolean success = mTerminalCPCallbackList.register(l);
        SMKLog.d(TAG, "registerTerminalInfoListener success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalCPCallbackListener(ITerminalCPCallbackListener l) {
        // Returns false when the listener was not registered.
        boolean success = mTerminalCPCallbackList.unregister(l);
        SMKLog.d(TAG, "unregisterTerminalInfoListener success = "+success);
        return success;
    }

    private Object mTerminalCPSetOkFailLock = new Object();

    /**
     * Same lock-and-loop broadcast as the CP values, carrying the item and an int result for a set
     * request.
     */
    public void broadcastTerminalCPSetOkFailCallback(int item, int value) {
        SMKLog.d(TAG, "broadcastTerminalCPSetOkFailCallback item = "+item+",value = "+value);
        synchronized (mTerminalCPSetOkFailLock) {
            final int N = mTerminalCPSetOkFailCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mTerminalCPSetOkFailCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalCPSetOkFailListener calBack = mTerminalCPSetOkFailCallbackList.getBroadcastItem(i);
                try {
                    calBack.onTerminalCPSetOkFail(item,value);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalCPSetOkFailCallbackList.finishBroadcast();
        }
    }
    @Override
    public boolean registerTerminalCPSetOkFailCallbackListener(ITerminalCPSetOkFailListener l) {
        boolean success = mTerminalCPSetOkFailCallbackList.register(l);
        SMKLog.d(TAG, "registerTerminalCPSetOkFailCallbackListener success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalCPSetOkFailCallbackListener(ITerminalCPSetOkFailListener l) {
        boolean success =  mTerminalCPSetOkFailCallbackList.unregister(l);
        SMKLog.d(TAG, "registerTerminalCPSetOkFailCallbackListener success = "+success);
        return success;
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
        pw.println("===========dump AutoTerminalService start================");

        // "cp-set X" sets both the plate type and the plate number to the same X. "cp-set" alone
        // has length 1 and fails both tests, so it does nothing.
        if (args != null && args.length > 1 && args[0].equalsIgnoreCase("cp-set")) {
            try {
                setPlateType(args[1]);
                setPlateNum(args[1]);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (args != null && args.length > 0 && args[0].equalsIgnoreCase("cp-get")) {
            // "cp-get" only queues refreshes of plate type and number; the returned cached values
            // are discarded.
            try {
                getPlateType();
                getPlateNum();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        pw.println("===========dump AutoTerminalService end================");
    }




/******************************  Running Status ********************************/
    @Override
    public int getDrivingTime() throws RemoteException {
        // Returns the cached driving time after queuing a getSPValue request if none is pending.
        if (!mTerminalHandler.hasMessages(MSG_SP_GET_DRIVING_TIME)) {
            mTerminalHandler.sendEmptyMessage(MSG_SP_GET_DRIVING_TIME);
        }
        return Terminal_SP.mDrivingTime;
    }

    @Override
    public String getRunningSpeed() throws RemoteException {
        // Queues nothing and returns Terminal_TS.mGPSspeed as text. That value changes only
        // through the status data the one-second poller requests.
        return String.valueOf(Terminal_TS.mGPSspeed);
    }

    @Override
    public String getRotaSpeedLimited() throws RemoteException {
        // Returns Terminal_SP.fRotaSpeedLimited after queuing a getSPValue refresh when none is
        // pending.
        if (!mTerminalHandler.hasMessages(MSG_SP_GET_ROTA_SPEED_LIMITED)) {
            mTerminalHandler.sendEmptyMessage(MSG_SP_GET_ROTA_SPEED_LIMITED);
        }
        return Terminal_SP.fRotaSpeedLimited;
    }

    @Override
    public String getEngineRota() throws RemoteException {
        // Engine rotation is read through the CAN path; the cached String is returned immediately.
        if (!mTerminalHandler.hasMessages(MSG_SP_GET_Engine_Rota)) {
            mTerminalHandler.sendEmptyMessage(MSG_SP_GET_Engine_Rota);
        }
        return Terminal_SP.mRotateSpeed;
    }

    @Override
    public String getEngineTorque() throws RemoteException {
        // Same CAN-path refresh-then-return pattern for engine torque.
        if (!mTerminalHandler.hasMessages(MSG_SP_GET_Engine_Torque)) {
            mTerminalHandler.sendEmptyMessage(MSG_SP_GET_Engine_Torque);
        }
        return Terminal_SP.mEngineTorque;
    }

    @Override
    public String getBatteryVoltage() throws RemoteException {
        // Same pattern for battery voltage, returned as a String.
        if (!mTerminalHandler.hasMessages(MSG_SP_GET_Battery_Voltage)) {
            mTerminalHandler.sendEmptyMessage(MSG_SP_GET_Battery_Voltage);
        }
        return Terminal_SP.mBatteryVoltage;
    }

    @Override
    public String getCoolantTemp() throws RemoteException {
        // Same pattern for coolant temperature.
        if (!mTerminalHandler.hasMessages(MSG_SP_GET_Coolant_Temp)) {
            mTerminalHandler.sendEmptyMessage(MSG_SP_GET_Coolant_Temp);
        }
        return Terminal_SP.mCoolantTemp;
    }


    @Override
    public boolean registerTerminalSPCallbackListener(ITerminalSPCallbackListener l) {
        boolean success = mTerminalSPCallbackList.register(l);
        SMKLog.d(TAG, "registerTerminalSPCallbackListener success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalSPCallbackListener(ITerminalSPCallbackListener l) {
        boolean success =  mTerminalSPCallbackList.unregister(l);
        SMKLog.d(TAG, "unregisterTerminalSPCallbackListener success = "+success);
        return success;
    }

    /**
     * Guards the SP list's begin/finish broadcast pair against concurrent callers.
     */
    private Object mTerminalSPLock = new Object();

    /**
     * Delivers a status-parameter item and its text value to every SP listener.
     */
    public void broadcastTerminalSPCallback(int value, String data) {
        SMKLog.d(TAG, "broadcastTerminalSPCallback item = "+value+",value = "+data);
        synchronized (mTerminalSPLock) {
            final int N = mTerminalSPCallbackList.beginBroadcast();
            SMKLog.d(TAG, "broadcastTerminalSPCallback N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalSPCallbackListener calBack = mTerminalSPCallbackList.getBroadcastItem(i);
                try {
                    calBack.onTerminalSPCallback(value,data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalSPCallbackList.finishBroadcast();
        }
    }

    @Override
    public int getLampState() throws RemoteException {
        return Terminal_TS.mLampState;
    }

    @Override
    public int getEmergencyAlarmState() throws RemoteException {
        return Terminal_TS.mEmergencyAlarmState;
    }

    @Override
    public int getPowerSupplyState() throws RemoteException {
        return Terminal_TS.mPowerSupplyState;
    }

    @Override
    public int getFreightChannelConnectState() throws RemoteException {
        return Terminal_TS.mNetState;
    }

    @Override
    public int getAntennaState() throws RemoteException {
        return Terminal_TS.mAntennaState;
    }

    /**
     * Guards the status list's begin/finish broadcast pair.
     */
    private Object mTerminalStatusLock = new Object();

    /**
     * Sends all seven status values in one callback. Listeners get the arguments in the order the
     * signature gives them, not in the order of the log line.
     */
    public void broadcastTerminalStatusChange(int speed, int PowerState, int AlarmState, int lampState, int freightNet,int futianNetState,int AntennaState) {
        SMKLog.d(TAG, "broadcastTerminalStatusChange PowerState = "+PowerState+",AlarmState = "+AlarmState+",lampState = "+lampState+",freightNet = "+freightNet+",AntennaState= "+AntennaState+"futianNetState = "+futianNetState);
        synchronized (mTerminalStatusLock) {
            final int N = mTerminalStatusCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mTerminalStatusCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalCarStatusChangeListener calBack = mTerminalStatusCallbackList.getBroadcastItem(i);
                try {
                    calBack.onTerminalCarStatusChange(speed,PowerState,AlarmState,lampState,freightNet,futianNetState,AntennaState);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalStatusCallbackList.finishBroadcast();
        }
    }


    @Override
    public boolean registerTerminalStatusListener(ITerminalCarStatusChangeListener l) {
        boolean success = mTerminalStatusCallbackList.register(l);
        SMKLog.d(TAG, "mTerminalStatusCallbackList success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalStatusListener(ITerminalCarStatusChangeListener l) {
        boolean success = mTerminalStatusCallbackList.unregister(l);
        SMKLog.d(TAG, "mTerminalStatusCallbackList success = "+success);
        return success;
    }

    @Override
    public void printing(byte type, int delay) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("delay", delay);
        bundle.putByte("type", type);
        msg.setData(bundle);
        msg.what = MSG_REQUEST_PRINT;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public void exportData(int delay) throws RemoteException {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("delay", delay);
        msg.setData(bundle);
        msg.what = MSG_REQUEST_EXPORT;
        mTerminalHandler.sendMessage(msg);
    }

    @Override
    public int getLocateState() throws RemoteException {
        return Terminal_GPS.mLocateState;
    }

    @Override
    public int getLocateMode() throws RemoteException {
        return Terminal_GPS.mLocateMode;
    }

    @Override
    public int getVisualSatellites() throws RemoteException {
        return Terminal_GPS.mVisualSatellites;
    }

    @Override
    public int getUsingSatellites() throws RemoteException {
        return Terminal_GPS.mUsingSatellites;
    }

    @Override
    public int getCarColor() throws RemoteException {
        return 0;
    }

    @Override
    public int getFutianChannelConnectState() throws RemoteException {
        return Terminal_TS.mfutianNetState;
    }

    @Override
    public int getOBOSChannelConnectState() throws RemoteException {
        return 0;
    }

    @Override
    public boolean registerTerminalNmeaListener(ITerminalNmeaListener l) throws RemoteException {
        boolean success = mTerminalNmeaCallbackList.register(l);
        SMKLog.d(TAG, "mTerminalNmeaCallbackList success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalNmeaListener(ITerminalNmeaListener l) throws RemoteException {
        boolean success = mTerminalNmeaCallbackList.unregister(l);
        SMKLog.d(TAG, "mTerminalNmeaCallbackList success = "+success);
        return success;
    }

    private Object mTerminalNmeaLock = new Object();

    /**
     * Forwards one NMEA sentence to every listener.
     */
    public void broadcastTerminalNmeaReceived(String nmea) {
        SMKLog.d(TAG, "broadcastTerminalNmeaReceived nmea = "+nmea);
        synchronized (mTerminalNmeaLock) {
            final int N = mTerminalNmeaCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mTerminalNmeaCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalNmeaListener calBack = mTerminalNmeaCallbackList.getBroadcastItem(i);
                try {
                    // The timestamp is taken per listener inside the loop, so listeners called
                    // later in the same broadcast can see a slightly larger time.
                    calBack.onNmeaReceived(System.currentTimeMillis(),nmea);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalNmeaCallbackList.finishBroadcast();
        }
    }


    @Override
    public boolean registerTerminalLocateStatusCallbackListener(ITerminalLocateStatusCallBackListener l) {
        boolean success = mTerminalLocateStateCallbackList.register(l);
        SMKLog.d(TAG, "registerTerminalSPCallbackListener success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalLocateStatusCallbackListener(ITerminalLocateStatusCallBackListener l) {
        boolean success =  mTerminalLocateStateCallbackList.unregister(l);
        SMKLog.d(TAG, "unregisterTerminalSPCallbackListener success = "+success);
        return success;
    }

    private Object mLocateLock = new Object();

    /**
     * Delivers mode, fix state and satellite counts. GetRunningStateThread calls it with four
     * zeros when the terminal goes offline.
     */
    public void broadcastTerminalLocateStateCallback(int mode, int state , int Using, int Visual) {
        SMKLog.d(TAG, "broadcastTerminalLocateStateCallback mode = "+mode+","+"state = "+state+","+"Using = "+Using+"Visual = "+Visual);
        synchronized (mLocateLock) {
            final int N = mTerminalLocateStateCallbackList.beginBroadcast();
            SMKLog.d(TAG, "broadcastTerminalLocateStateCallback N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalLocateStatusCallBackListener calBack = mTerminalLocateStateCallbackList.getBroadcastItem(i);
                try {
                    calBack.onLocateChange(mode,state,Using,Visual);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalLocateStateCallbackList.finishBroadcast();
        }
    }

    @Override
    public boolean registerTerminalPrintCallbackListener(ITerminalPrintCallbackListener l) {
        boolean success = mTerminalPrintCallbackList.register(l);
        SMKLog.d(TAG, "mTerminalPrintCallbackList success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalPrintCallbackListener(ITerminalPrintCallbackListener l) {
        boolean success = mTerminalPrintCallbackList.unregister(l);
        SMKLog.d(TAG, "mTerminalPrintCallbackList success = "+success);
        return success;
    }

    private Object mPrintLock = new Object();

    /**
     * Reports a print result as an int to every print listener.
     */
    public void broadcastTerminalPrintCallback(int success) {
        SMKLog.d(TAG, "broadcastTerminalPrintCallback success = "+success);
        synchronized (mPrintLock) {
            final int N = mTerminalPrintCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mTerminalPrintCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalPrintCallbackListener calBack = mTerminalPrintCallbackList.getBroadcastItem(i);
                try {
                    calBack.onTerminalPrintCallback(success);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalPrintCallbackList.finishBroadcast();
        }
    }


    @Override
    public boolean registerTerminalExportCallbackListener(ITerminalExportCallbackListener l) {
        boolean success = mTerminalExportCallbackList.register(l);
        SMKLog.d(TAG, "mTerminalExportCallbackList success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalExportCallbackListener(ITerminalExportCallbackListener l) {
        boolean success = mTerminalExportCallbackList.unregister(l);
        SMKLog.d(TAG, "mTerminalExportCallbackList success = "+success);
        return success;
    }

    private Object mExportLock = new Object();

    /**
     * Reports an export result as an int to every export listener.
     */
    public void broadcastTerminalExportCallback(int success) {
        SMKLog.d(TAG, "broadcastTerminalExportCallback success = "+success);
        synchronized (mExportLock) {
            final int N = mTerminalExportCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mTerminalExportCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalExportCallbackListener calBack = mTerminalExportCallbackList.getBroadcastItem(i);
                try {
                    calBack.onTerminalExportCallback(success);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalExportCallbackList.finishBroadcast();
        }
    }


    @Override
    public String getLastLat() throws RemoteException {
        return Terminal_SLPST.mLastlat;
    }

    @Override
    public String getLastLon() throws RemoteException {
        return Terminal_SLPST.mLastlon;
    }

    @Override
    public int getCarPara() throws RemoteException {
        mTerminalHandler.sendEmptyMessage(MSG_GET_CAR_PARA);
        return Terminal_CarPara.mCarPara;
    }

    private Object mDriverLock = new Object();

    /**
     * Delivers the driver-information string to every driver listener.
     */
    public void broadcastTerminalDriverCallback(String driverInfoStr) {
        SMKLog.d(TAG, "broadcastTerminalDriverCallback str = "+driverInfoStr);
        synchronized (mDriverLock) {
            final int N = mTerminalDriverCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mTerminalDriverCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalDriverListener calBack = mTerminalDriverCallbackList.getBroadcastItem(i);
                try {
                    calBack.onTerminalDriverChange(driverInfoStr);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalDriverCallbackList.finishBroadcast();
        }
    }

    @Override
    public boolean registerTerminalDriverCallbackListener(ITerminalDriverListener l) throws RemoteException {
        boolean success = mTerminalDriverCallbackList.register(l);
        SMKLog.d(TAG, "registerTerminalDriverCallbackListener success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalDriverCallbackListener(ITerminalDriverListener l) throws RemoteException {
        boolean success = mTerminalDriverCallbackList.unregister(l);
        SMKLog.d(TAG, "unregisterTerminalDriverCallbackListener success = "+success);
        return success;
    }


    @Override
    public boolean getOnlineState() throws RemoteException {
        return Terminal_TS.mRunningState;
    }


    private Object mOnlineStateLock = new Object();

    /**
     * Delivers the online flag to every listener; the offline detector calls it with false.
     */
    public void broadcastTerminalOnlineStateCallback(boolean state) {
        SMKLog.d(TAG, "broadcastTerminalOnlineStateCallback state = "+state);
        synchronized (mOnlineStateLock) {
            final int N = mTerminalOnlineStateCallbackList.beginBroadcast();
            SMKLog.d(TAG, "mTerminalOnlineStateCallbackList N = "+N);
            for (int i = 0; i < N; i++) {
                ITerminalOnlineStateListener calBack = mTerminalOnlineStateCallbackList.getBroadcastItem(i);
                try {
                    calBack.onTerminalOnlineChange(state);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mTerminalOnlineStateCallbackList.finishBroadcast();
        }
    }

    @Override
    public boolean registerTerminalOnlineStateCallbackListener(ITerminalOnlineStateListener l) throws RemoteException {
        boolean success = mTerminalOnlineStateCallbackList.register(l);
        SMKLog.d(TAG, "registerTerminalOnlineStateCallbackListener success = "+success);
        return success;
    }

    @Override
    public boolean unregisterTerminalOnlineStateCallbackListener(ITerminalOnlineStateListener l) throws RemoteException {
        boolean success = mTerminalOnlineStateCallbackList.unregister(l);
        SMKLog.d(TAG, "unregisterTerminalOnlineStateCallbackListener success = "+success);
        return success;
    }
}
