/*
 * Keeps the terminal's common parameters in static fields: plate, VIN, SIM, engine and car type,
 * cargo state, APN and server settings, ports and mileage. It sends set and query requests for
 * them to the MCU and turns the MCU's replies into broadcasts. setCPValue and getCPValue build the
 * outgoing frames under the SubID_CommonParaSet and SubID_CommonParaQuery sub-IDs, and
 * parseTerminal handles the replies to both. A successful set reply triggers a fresh query for the
 * same parameter. The query reply is decoded, compared with the cached static value, and broadcast
 * only when it differs. getItemByCMD turns each protocol parameter code into the item number that
 * the broadcasts carry, and initData clears the caches so that the next reply for each parameter
 * is reported again.
 */
package com.lorsato.autoservice.interfaces;

import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.GRP_ID;
import com.lorsato.autoservice.ProtocolConstants.MessageMcuConstants.SubID_Terminal;
import com.lorsato.autoservice.ProtocolParser.TerminalInterface;
import com.lorsato.autoservice.services.AutoService;
import com.lorsato.autoservice.services.AutoTerminalService;
import com.lorsato.autoservice.utils.CommonTools;
import com.lorsato.autoservice.utils.SMKLog;

import java.nio.charset.Charset;

/**
 * The parameter caches are static, so every instance and the static request methods share one
 * copy. parseTerminal writes only to those static caches and uses the instance's service for the
 * broadcasts.
 */
public class Terminal_CP implements TerminalInterface{
    /**
     * String parameters start empty and int parameters start at -1, the same values initData
     * restores. A reply is broadcast only when it differs from these starting values.
     */
    public static String mPlateNum = "";
    public static String mPlateType = "";
    /**
     * Because the starting value is -1, a reply byte of 0xFF (read as signed -1) equals it and is
     * not broadcast until some other value arrives.
     */
    public static int mPlateColor = -1;
    public static String mSimNum = "";
    public static String mVinNum = "";
    public static int mEngineType = -1;
    public static String mCarType = "";
    public static int mCargoState = -1;
    /**
     * APN credentials and server addresses come in a master set and a spare set. Each parameter
     * has its own type code and item number: 9 to 12 for the master set and 13 to 16 for the spare
     * set.
     */
    public static String mMasterServerAPN = "";
    public static String mMasterAPNUserName = "";
    public static String mMasterAPNPassWord = "";
    public static String mMasterServerDomain = "";
    public static String mSpareServerAPN = "";
    public static String mSpareAPNUserName = "";
    public static String mSpareAPNPassWord = "";
    public static String mSpareServerDomain = "";
    /**
     * Ports are held as the text received from the MCU, not as numbers.
     */
    public static String mTcpPort = "";
    public static String mUdpPort = "";
    public static String mUserMsgCenter = "";
    public String DriverSN = "";
    public String DriverLicense = "";
    public int mColor;
    /**
     * mMileage is only assigned from the int that Bytes2Int_BE decodes, so values written by
     * parseTerminal stay within int range. A reading with the top bit set is stored as a negative
     * number.
     */
    public static long mMileage = 0;
    public long DrivingTime = 0;
    /**
     * Receives both the set-result broadcasts and the value-changed broadcasts. parseTerminal
     * needs it to be non-null for every reply it handles.
     */
    AutoTerminalService mAutoTerminalService;

    /**
     * The service passed in here is the only receiver of the broadcasts from parseTerminal.
     */
    public Terminal_CP(AutoTerminalService mAutoTerminalService) {
        this.mAutoTerminalService = mAutoTerminalService;
    }

    // subID=0x47
    public static void setCPValue(byte controlParaType, byte[] controlParaValue) {
        // Builds the set frame [1, type, length, value bytes...]. For example, a 7-byte value
        // gives {1, type, 7, b0..b6}, 10 bytes in all. The length is written as a single byte, so
        // only its low 8 bits reach the MCU.
        byte[] data = new byte[3 + controlParaValue.length];

        data[0] = 1;
        data[1] = controlParaType;
        data[2] = (byte) controlParaValue.length;
        System.arraycopy(controlParaValue, 0, data, 3, controlParaValue.length);

        // The call returns nothing here. The outcome arrives later in parseTerminal as a
        // SubID_CommonParaSet reply, with a result byte at index 2.
        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_CommonParaSet, data);
    }

    /**
     * Resets every static parameter cache to its starting value, so the next query reply for each
     * parameter is broadcast unless it equals that starting value. The instance fields are not
     * touched.
     */
    public static void initData(){
        mPlateNum = "";
        mPlateType = "";
        mPlateColor = -1;
        mSimNum = "";
        mVinNum = "";
        mEngineType = -1;
        mCarType = "";
        mCargoState = -1;
        mMasterServerAPN = "";
        mMasterAPNUserName = "";
        mMasterAPNPassWord = "";
        mMasterServerDomain = "";
        mSpareServerAPN = "";
        mSpareAPNUserName = "";
        mSpareAPNPassWord = "";
        mSpareServerDomain = "";
        mTcpPort = "";
        mUdpPort = "";
        mUserMsgCenter = "";
        mMileage = 0;
    }


    // subID=0x46
    public static void getCPValue(byte controlParaType) {
        // Builds the two-byte query frame [1, type], which carries no value. The MCU answers with
        // a SubID_CommonParaQuery reply whose type byte selects the case in parseTerminal.
        // parseTerminal also calls this method itself after a successful set.
        byte[] data = new byte[2];

        data[0] = 1;
        data[1] = controlParaType;

        AutoService.getInstance().sendRawDataToMcu(GRP_ID.GrpID_Terminal, SubID_Terminal.SubID_CommonParaQuery, data);
    }

    // subID 71 (0x47) is the reply to a set request, 70 (0x46) the reply to a get request
    @Override
     public void parseTerminal(byte[] mcuData, byte subID) throws Exception {
        byte[] data = CommonTools.getMcuDataSub(mcuData);
        String controlParaStr;
        // Reading data[1] needs a payload of at least two bytes. A shorter payload throws
        // ArrayIndexOutOfBoundsException, which leaves through the declared throws clause.
        byte type = data[1];
        SMKLog.e("Terminal_CP", "type = " + type + " ," + "subID = " + subID);

        // Every set reply is reported as success or failure before the switch, including types the
        // switch has no case for. For those types, getItemByCMD yields -1 as the item, and the raw
        // result byte is passed on unchanged.
        if (subID == SubID_Terminal.SubID_CommonParaSet) {
            mAutoTerminalService.broadcastTerminalCPSetOkFailCallback(getItemByCMD(type), data[2]);
        }

        // Each case follows one pattern. A set reply with result 1 sends getCPValue for the same
        // type, so the cache is refreshed from what the MCU reports rather than from what was
        // sent. A query reply is decoded, logged, and then cached and broadcast only if it differs
        // from the current cache.
        switch (type) {
            case SubID_Terminal.CP_PlateNum:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    // Only a result byte of exactly 1 triggers the re-query. Any other result
                    // leaves the cache as it was, and the failure has already been broadcast
                    // above.
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_PlateNum);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    // At least four bytes are needed for a type, a length and one value byte. A
                    // shorter reply is dropped without touching the cache.
                    if (data.length < 4) {
                        break;
                    }
                    // The plate number, car type and plate type are decoded as GB2312, while the
                    // VIN, SIM and network settings use US-ASCII. The slice length is data[2], a
                    // signed byte, so a declared length above 127 reaches subBytes as a negative
                    // number.
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("GB2312"));
                    SMKLog.e("Terminal_CP", "mPlateNum = " + mPlateNum + " ," + "plateNum= " + controlParaStr);
                    // Comparing with equals means a reply identical to the cached text produces no
                    // broadcast. That includes an empty value right after initData.
                    if (!controlParaStr.equals(mPlateNum)) {
                        mPlateNum = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mPlateNum);
                    }
                }
                break;
            case SubID_Terminal.CP_PlateColor:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_PlateColor);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    // The colour is the single byte at index 3, read as signed, so 0x80 to 0xFF
                    // come out negative. For example, 0x02 gives 2 and is broadcast as the text
                    // "2".
                    int plateColor = data[3];
                    SMKLog.e("Terminal_CP", "CP_PlateColor = " + mPlateColor + " ," + "plateColor= " + plateColor);
                    if (plateColor != mPlateColor) {
                        mPlateColor = plateColor;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), String.valueOf(mPlateColor));
                    }
                }
                break;

            // Cargo state has no set branch. A set reply for it is reported by the callback above
            // but never re-queried, so this cache changes only through query replies.
            case SubID_Terminal.CP_CargoState:
                if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    // This value is stored as cargo state and reported as item 8.
                    int cargoState = data[3];
                    SMKLog.e("Terminal_CP", "mCargoState = " + mCargoState + " ," + "carTypeInt= " + cargoState);
                    if (cargoState != mCargoState) {
                        mCargoState = cargoState;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), String.valueOf(mCargoState));
                    }
                }
                break;
            case SubID_Terminal.CP_EngineType:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1)
                    {
                        getCPValue(SubID_Terminal.CP_EngineType);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    // Engine type is read the same way as the plate colour: one signed byte at
                    // index 3, broadcast as its decimal text.
                    int engineType = data[3];
                    SMKLog.e("Terminal_CP", "mEngineType = " + mEngineType + " ," + "engType= " + engineType);
                    if (engineType != mEngineType) {
                        mEngineType = engineType;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), String.valueOf(mEngineType));
                    }
                }

                break;

            case SubID_Terminal.CP_CarType:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_CarType);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("GB2312"));
                    SMKLog.e("Terminal_CP", "mCarType = " + mCarType + " ," + "carTypeStr = " + controlParaStr);
                    if (!controlParaStr.equals(mCarType)) {
                        mCarType = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), String.valueOf(mCarType));
                    }
                }
                break;

            // Mileage likewise has no set branch, so after a set request the new value appears
            // only when a query reply for it arrives.
            case SubID_Terminal.CP_TotalMileage:
                if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    // The length-prefixed slice is decoded big-endian; for example, bytes 00 01 86
                    // A0 give 100000. Bytes after the fourth are ignored. A slice shorter than
                    // four bytes decodes to -1, which is then cached and broadcast like any other
                    // reading.
                    byte[] byte2int = CommonTools.subBytes(data, 3, data[2]);
                    int totalMileage = Bytes2Int_BE(byte2int);
                    SMKLog.e("Terminal_CP", "mMileage = " + mMileage + " ," + "totalMileage= " + totalMileage);
                    // The int is widened to long for this comparison and for storage, so a
                    // negative decoded value stays negative in mMileage.
                    if (totalMileage != mMileage) {
                        mMileage = totalMileage;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), String.valueOf(mMileage));
                    }
                }
                break;

            case SubID_Terminal.CP_VinNum:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_VinNum);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    // The VIN, SIM number, message centre, APNs, credentials, domains and ports
                    // are all decoded as ASCII text of the declared length.
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mVinNum = " + mVinNum + " ," + "vinNum= " + controlParaStr);
                    if (!controlParaStr.equals(mVinNum)) {
                        mVinNum = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mVinNum);
                    }
                }
                break;

            case SubID_Terminal.CP_PlateType:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_PlateType);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("GB2312"));
                    SMKLog.e("Terminal_CP", "mPlateType = " + mPlateType + " ," + "plateType= " + controlParaStr);
                    if (!controlParaStr.equals(mPlateType)) {
                        mPlateType = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mPlateType);
                    }
                }
                break;

            case SubID_Terminal.CP_SimNum:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_SimNum);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mSimNum = " + mSimNum + " ," + "simNum= " + controlParaStr);
                    if (!controlParaStr.equals(mSimNum)) {
                        mSimNum = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mSimNum);
                    }
                }
                break;

            case SubID_Terminal.CP_UserMsgCenter:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_UserMsgCenter);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mUserMsgCenter = " + mUserMsgCenter + " ," + "userMsgCenter= " + controlParaStr);
                    if (!controlParaStr.equals(mUserMsgCenter)) {
                        mUserMsgCenter = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mUserMsgCenter);
                    }
                }
                break;

            case SubID_Terminal.CP_MasterServerAPN:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_MasterServerAPN);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mMasterServerAPN = " + mMasterServerAPN + " ," + "masterAPN= " + controlParaStr);
                    if (!controlParaStr.equals(mMasterServerAPN)) {
                        mMasterServerAPN = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mMasterServerAPN);
                    }
                }
                break;

            case SubID_Terminal.CP_MasterAPNUserName:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_MasterAPNUserName);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mMasterAPNUserName = " + mMasterAPNUserName + " ," + "masterAPNUserName= " + controlParaStr);
                    if (!controlParaStr.equals(mMasterAPNUserName)) {
                        mMasterAPNUserName = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mMasterAPNUserName);
                    }
                }
                break;

            case SubID_Terminal.CP_MasterAPNPassWord:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_MasterAPNPassWord);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    // Password replies are logged by length only. The value itself still goes into
                    // the cache and into the broadcast.
                    SMKLog.e("Terminal_CP", "masterAPNPassword received, length= " + controlParaStr.length());
                    if (!controlParaStr.equals(mMasterAPNPassWord)) {
                        mMasterAPNPassWord = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mMasterAPNPassWord);
                    }
                }
                break;

            case SubID_Terminal.CP_MasterServerDomain:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_MasterServerDomain);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mMasterServerDomain = " + mMasterServerDomain + " ," + "masterAPNDomain= " + controlParaStr);
                    if (!controlParaStr.equals(mMasterServerDomain)) {
                        mMasterServerDomain = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mMasterServerDomain);
                    }
                }
                break;

            case SubID_Terminal.CP_TcpPort:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_TcpPort);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    // The port arrives as text and is cached and broadcast as a string, without
                    // being parsed to a number.
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mTcpPort = " + mTcpPort + " ," + "tcpPort= " + controlParaStr);
                    if (!controlParaStr.equals(mTcpPort)) {
                        mTcpPort = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mTcpPort);
                    }
                }
                break;

            case SubID_Terminal.CP_UdpPort:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_UdpPort);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mUdpPort = " + mUdpPort + " ," + "udpPort= " + controlParaStr);
                    if (!controlParaStr.equals(mUdpPort)) {
                        mUdpPort = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mUdpPort);
                    }
                }

                break;

            case SubID_Terminal.CP_SpareServerAPN:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_SpareServerAPN);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mSpareServerAPN = " + mSpareServerAPN + " ," + "SpareServerAPN= " + controlParaStr);
                    if (!controlParaStr.equals(mSpareServerAPN)) {
                        mSpareServerAPN = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mSpareServerAPN);
                    }
                }
                break;

            case SubID_Terminal.CP_SpareAPNPassWord:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_SpareAPNPassWord);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    // As with the master password, only the length of the spare password is
                    // logged.
                    SMKLog.e("Terminal_CP", "SpareServerAPNPassword received, length= " + controlParaStr.length());
                    if (!controlParaStr.equals(mSpareAPNPassWord)) {
                        mSpareAPNPassWord = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mSpareAPNPassWord);
                    }
                }
                break;

            case SubID_Terminal.CP_SpareAPNUserName:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_SpareAPNUserName);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mSpareAPNUserName = " + mSpareAPNUserName + " ," + "SpareServerAPNUserName= " + controlParaStr);
                    if (!controlParaStr.equals(mSpareAPNUserName)) {
                        mSpareAPNUserName = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mSpareAPNUserName);
                    }
                }

                break;

            case SubID_Terminal.CP_SpareServerDomain:
                if (subID == SubID_Terminal.SubID_CommonParaSet) {
                    if (data[2] == 1) {
                        getCPValue(SubID_Terminal.CP_SpareServerDomain);
                    }
                } else if (subID == SubID_Terminal.SubID_CommonParaQuery) {
                    if (data.length < 4) {
                        break;
                    }
                    controlParaStr = new String(CommonTools.subBytes(data, 3, data[2]), Charset.forName("US-ASCII"));
                    SMKLog.e("Terminal_CP", "mSpareServerDomain = " + mSpareServerDomain + " ," + "SpareServerAPNDomain= " + controlParaStr);
                    if (!controlParaStr.equals(mSpareServerDomain)) {
                        mSpareServerDomain = controlParaStr;
                        mAutoTerminalService.broadcastTerminalCPCallback(getItemByCMD(type), mSpareServerDomain);
                    }
                }

                break;

            // A type without a case ends here with no change to any cache. If the reply was a set
            // reply, the set-result callback above has already fired with item -1.
            default:

                break;
        }
    }

    /**
     * This interface method does nothing here, so all handling for this sub-ID group happens in
     * parseTerminal.
     */
    @Override
    public void notifyEvent() {

    }

    /**
     * Maps a protocol parameter type to the item number sent with broadcasts. The numbering is
     * independent of the type codes; for example, car type gives 7 and mileage gives 27. Any type
     * not listed returns -1.
     */
    private int getItemByCMD(byte command) {
        int item = -1;
        switch (command) {
            case SubID_Terminal.CP_PlateNum:
                item = 1;   // plate number
                break;
            case SubID_Terminal.CP_CarType:
                item = 7;   // car type
                break;
            case SubID_Terminal.CP_SimNum:
                item = 4;   // SIM number
                break;
            case SubID_Terminal.CP_VinNum:
                item = 5;   // VIN
                break;
            case SubID_Terminal.CP_PlateColor:
                item = 3;   // plate color
                break;
            case SubID_Terminal.CP_PlateType:
                item = 2;   // plate type
                break;
            case SubID_Terminal.CP_UserMsgCenter:
                item = 19;  // user message center
                break;
            case SubID_Terminal.CP_MasterServerAPN:
                item = 9;   // master server APN
                break;
            case SubID_Terminal.CP_MasterAPNPassWord:
                item = 11;  // master APN password
                break;
            case SubID_Terminal.CP_MasterAPNUserName:
                item = 10;  // master APN user name
                break;
            case SubID_Terminal.CP_MasterServerDomain:
                item = 12;  // master server domain
                break;
            case SubID_Terminal.CP_SpareAPNUserName:
                item = 14;  // spare APN user name
                break;
            case SubID_Terminal.CP_SpareAPNPassWord:
                item = 15;  // spare APN password
                break;
            case SubID_Terminal.CP_SpareServerAPN:
                item = 13;  // spare server APN
                break;
            case SubID_Terminal.CP_SpareServerDomain:
                item = 16;  // spare server domain
                break;
            case SubID_Terminal.CP_TcpPort:
                item = 17;  // TCP port
                break;
            case SubID_Terminal.CP_UdpPort:
                item = 18;  // UDP port
                break;
            case SubID_Terminal.CP_EngineType:
                item = 6;   // engine type
                break;
            case SubID_Terminal.CP_CargoState:
                item = 8;   // cargo state
                break;
            case SubID_Terminal.CP_TotalMileage:
                item = 27;  // mileage
                break;

        }
        return item;
    }

    /**
     * Packs the first four bytes big-endian into an int. An input shorter than four bytes returns
     * -1, which cannot be told apart from the valid bytes FF FF FF FF.
     */
    public int Bytes2Int_BE(byte[] data) {
        int iRst;
        if (data.length < 4) {
            return -1;
        }
        // The shift sign-extends each byte, so each mask keeps only that byte's 8 bits. For
        // example, 0x86 is -122, and (-122 << 8) & 0x0000FF00 gives 0x8600.
        iRst = (data[0] << 24) & 0xFF000000;
        iRst |= (data[1] << 16) & 0x00FF0000;
        iRst |= (data[2] << 8) & 0x0000FF00;
        iRst |= (data[3]) & 0x000000ff;

        return iRst;

    }
}
