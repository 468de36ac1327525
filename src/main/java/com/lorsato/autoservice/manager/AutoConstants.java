/*
 * Holds shared constants: intent action strings and extra keys, package and class names of apps
 * and services, integer codes for media, app, call, Bluetooth, power and terminal states, and
 * radio band limits per region. The class has no methods, and every field is static final, grouped
 * into nested classes that callers read as AutoConstants.Group.NAME. Java inlines the int and
 * String constants into the classes that use them at compile time, so changing a value means
 * recompiling every user. Band limits appear twice, in ChannelParameter and in the *_RADIO_INFO
 * arrays, and NationalRegion values index NationalRegion_INFO.
 */
package com.lorsato.autoservice.manager;

@SuppressWarnings("all")
public class AutoConstants {
    public static final String defaultTitle = "";
    public static final int defaultEQCount = 14;
    public static final int defaultSpedWarming = 15;
    /**
     * ACTION_MODE and the two *_PREPARE_START values are action strings sharing one dotted prefix,
     * while START_MODE_KEY and the MEDIA_START_* keys hold the same text as their own field names;
     * senders and receivers that both use these fields stay in step even if the text is changed.
     */
    public static final String ACTION_MODE = "com.lorsato.service.ACTION_START_MEDIA";
    public static final String START_MODE_KEY = "START_MODE_KEY";
    /**
     * Each *_SERVICE_CLZ and *_SERVICE_PKG pair names one service component, the package and the
     * full class name, as an Android ComponentName takes them. RADIO_SERVICE_PKG equals
     * PackageName.APP_RADIO and MEDIASERVICE_PKG equals PackageName.APP_MUSIC, so changing one of
     * these strings without its twin splits them.
     */
    public static final String RADIO_SERVICE_CLZ = "com.smk.autoradio.service.RadioLocalServiceImpl";
    public static final String RADIO_SERVICE_PKG = "com.smk.autoradio";
    public static final String BTMUSIC_SERVICE_CLZ = "com.lorsato.bluetoothproject.service.BtLocalService";
    public static final String BTMUSIC_SERVICE_PKG = "com.lorsato.bluetoothproject";
    public static final String MEDIA_SERVICE_CLZ = "com.lorsato.multimedia.media_multimedia.MultimediaService";
    public static final String MEDIASERVICE_PKG = "com.lorsato.multimedia";
    public static final String MEDIA_START_SOURCE_KEY = "MEDIA_START_SOURCE_KEY";
    public static final String MEDIA_START_TYPE_KEY = "MEDIA_START_TYPE_KEY";
    public static final String MULTIMEDIA_PREPARE_START = "com.lorsato.service.MULTIMEDIA_PREPARE_START";
    public static final String RADIO_PREPARE_START = "com.lorsato.service.RADIO_PREPARE_START";

    public static class PackageName {

    private static final String TAG = "AutoConstants";
    // external app package names

    //Radio APP
    public static final String ACTIVITY_RADIO = "com.lorsato.autoradio.ui.activity.RadioActivity";
    public static final String PACKAGE_RADIO = "com.lorsato.autoradio";
    //Music APP
    public static final String ACTIVITY_MUSIC = "com.lorsato.aj_multimedia.music.ui.activity.MusicPlayerActivity";
    /**
     * PACKAGE_MUSIC, PACKAGE_VIDEO and PACKAGE_PICTURE hold one string, so the package alone
     * cannot tell these three apps apart; the ACTIVITY_* class name is what selects one.
     */
    public static final String PACKAGE_MUSIC = "com.lorsato.aj_multimedia";
    //BluetoothMusic APP
    public static final String ACTIVITY_BLUETOOTH_MUSIC = "com.lorsato.autobtmusic.activity.MainActivity";
    public static final String PACKAGE_BLUETOOTH_MUSIC = "com.lorsato.autobtmusic";
    //Video APP
    public static final String ACTIVITY_VIDEO = "com.lorsato.aj_multimedia.video.ui.activity.VideoPlayerActivity";
    public static final String PACKAGE_VIDEO = "com.lorsato.aj_multimedia";
    //Picture APP
    public static final String ACTIVITY_PICTURE = "com.lorsato.aj_multimedia.picture.ui.activity.PicturePlayerActivity";
    public static final String PACKAGE_PICTURE = "com.lorsato.aj_multimedia";
    //Gaode Navigation APP
    public static final String ACTIVITY_NAVIGATION = "com.autonavi.auto.remote.fill.UsbFillActivity";
    public static final String PACKAGE_NAVIGATION = "com.autonavi.amapauto";
    //BtPhone APP
    public static final String ACTIVITY_BT_PHONE = "com.lorsato.autobtcall.MainActivity";
    public static final String PACKAGE_BT_PHONE = "com.lorsato.autobtcall";
    //Car setting APP
    public static final String ACTIVITY_CAR_SETTING = "com.lorsato.vehiclesettings.activty.SetingActivity";
    /**
     * The activity class path above does not begin with this package name. Android allows that,
     * because a component is found by package plus full class name, so each of the two strings has
     * to match the installed app on its own.
     */
    public static final String PACKAGE_CAR_SETTING = "com.lorsato.autovehiclesettings";
    //Voice assitant APP
    public static final String ACTIVITY_VOICE = "com.lorsato.launchertoappanimdemo.MainActivity";
    public static final String PACKAGE_VOICE = "com.lorsato.launchertoappanimdemo";
    //Driving auxiliary APP
    public static final String ACTIVITY_RECORDER = "";
    public static final String PACKAGE_RECORDER = "";
    //Car setting APP
    public static final String ACTIVITY_SETTING = "com.lorsato.autosettings.SetingActivity";
    public static final String PACKAGE_SETTING = "com.lorsato.autosettings";
    //Car play APP 车连接
    public static final String ACTIVITY_CAR_PLAY = "";
    public static final String PACKAGE_CAR_PLAY = "";
    //Car life APP 车生活
    public static final String ACTIVITY_CAR_LIFE = "com.lorsato.carlife.SplashActivity";
    public static final String PACKAGE_CAR_LIFE = "com.lorsato.carlife";

    // "动态效果"
    public static final String ACTIVITY_DYNAMIC_STATE = "com.lorsato.autoscreensaver.ScreensaverActivity";
    public static final String PACKAGE_DYNAMIC_STATE = "com.lorsato.autoscreensaver";
    //"时钟"
    public static final String ACTIVITY_CLOCK = "com.lorsato.autoclock.ClockActivity";
    /**
     * PACKAGE_CLOCK and PACKAGE_SCREENSAVER repeat PACKAGE_DYNAMIC_STATE while their activity
     * classes sit under other prefixes, so all three screens launch from one package and differ
     * only by activity class.
     */
    public static final String PACKAGE_CLOCK = "com.lorsato.autoscreensaver";

    // "壁纸"
    public static final String ACTIVITY_SCREENSAVER = "com.lorsato.autocustomscreensaver.activity.CustomScreensaverActivity";
    public static final String PACKAGE_SCREENSAVER = "com.lorsato.autoscreensaver";
    //iPod
    public static final String PACKAGE_IPOD = "com.lorsato.aj_ipod_music";
    /**
     * The package comes before its activity here, the reverse of the order above, and PACKAGE_TBOX
     * below has no ACTIVITY_ partner, so it can only address the package itself.
     */
    public static final String ACTIVITY_IPOD_MUSIC = "com.lorsato.aj_ipod_music.music.ui.activity.MusicPlayerActivity";
    //T-box
    public static final String PACKAGE_TBOX = "com.lorsato.autotbox";

        /**
         * All six APP_* media constants hold one string, the same as MEDIASERVICE_PKG. Music,
         * video and picture, each on USB1 or USB2, differ only in their CLASS_* activity, for
         * example CLASS_MUSIC against CLASS_MUSIC_USB2.
         */
        public static final String APP_MUSIC = "com.lorsato.multimedia";
        public static final String APP_MUSIC_USB2 = "com.lorsato.multimedia";
        public static final String APP_VIDEO = "com.lorsato.multimedia";
        public static final String APP_VIDEO_USB2 = "com.lorsato.multimedia";
        public static final String APP_PICTURE = "com.lorsato.multimedia";
        public static final String APP_PICTURE_USB2 = "com.lorsato.multimedia";
        public static final String APP_RADIO = "com.smk.autoradio";
        public static final String APP_SETTING = "com.lorsato.autosetting";
        public static final String APP_BLUETOOTH = "com.lorsato.bluetooth";
        public static final String APP_BTMUSIC = "com.lorsato.cx62.bluetooth";
        public static final String APP_EQ = "com.lorsato.autoeq";
        public static final String APPVEHICALSETTING = "com.lorsato.autovehicalsetting";
        public static final String APP_MEDIALIST = "com.lorsato.automultimedia";
        public static final String APP_CARLIFE = "com.lorsato.carlife";
        public static final String APP_NAVI = "cn.jyuntech.map";

        public static final String CLASS_MUSIC = "com.lorsato.multimedia.media_music.view.MusicPlayerActivity";
        public static final String CLASS_MUSIC_USB2 = "com.lorsato.multimedia.media_music.view.MusicUSB2PlayerActivity";
        public static final String CLASS_VIDEO = "com.lorsato.multimedia.media_music.view.VideoPlayActivity";
        public static final String CLASS_VIDEO_USB2 = "com.lorsato.multimedia.media_music.view.VideoUSB2PlayActivity";
        public static final String CLASS_PICTURE = "com.lorsato.multimedia.media_music.view.PicturePlayerActivity";
        public static final String CLASS_PICTURE_USB2 = "com.lorsato.multimedia.media_music.view.PicturePlayerUSB2Activity";
        public static final String CLASS_RADIO = "com.smk.autoradio.views.activity.RadioPlayerActivity";
        public static final String CLASS_SETTING = "com.lorsato.autosetting.SettingActivity";
        public static final String CLASS_BLUETOOTH = "com.lorsato.bluetooth.MainActivity";
        public static final String CLASS_BTMUSIC = "com.lorsato.cx62.bluetooth.activity.Cx62BtActivityMusic";
        public static final String CLASS_EQ = "com.lorsato.autoeq.activity.EQActivity";
        public static final String CLASS_VEHICALSETTING = "com.lorsato.autovehicalsetting.VehicalSettingActivity";
        public static final String CLASS_MEDIALIST = "com.lorsato.multimedia.media_list.MultimediaListActivity";
        /**
         * These three classes share one APP_ package, and the splash class string is the same as
         * ACTIVITY_CAR_LIFE in the first group.
         */
        public static final String CLASS_CARLIFE_SPLASH_ACTIVITY = "com.lorsato.carlife.SplashActivity";
        public static final String CLASS_CARLIFE_MAIN_ACTIVITY = "com.lorsato.carlife.view.main.MainActivity";
        public static final String CLASS_CARLIFE_VIDEO_ACTIVITY = "com.lorsato.carlife.VideoActivity";
        public static final String CLASS_NAVI = "cn.jyuntech.map.ui.MainActivity";

        public static final String APP_KUWO = "cn.kuwo.kwmusiccar";
        public static final String CLASS_KUWO = "cn.kuwo.kwmusiccar.MainActivity";
        public static final String APP_XIMALAYA = "com.ximalaya.ting.android.car";
        public static final String CLASS_XIMALAYA = "com.ximalaya.ting.android.car.activity.MainActivity";
        public static final String APP_IFLYTEK = "com.iflytek.cutefly.speechclient";
        /**
         * This and the ten activity constants below all belong to the package on the line above,
         * even though their class paths begin with a different prefix; Android finds each one by
         * package plus full class name.
         */
        public static final String CLASS_IFLYTEK = "com.iflytek.autofly.activity.SpeechActivity";
        public static final String CLASS_IFLYTEK_MAP = "com.iflytek.autofly.activity.MapActivity";
        public static final String CLASS_IFLYTEK_DIALOG = "com.iflytek.autofly.activity.DialogActivity";
        public static final String CLASS_IFLYTEK_CONTACT = "com.iflytek.autofly.activity.ContactActivity";
        public static final String CLASS_IFLYTEK_TICKET = "com.iflytek.autofly.activity.TicketActivity";
        public static final String CLASS_IFLYTEK_RESTAURAN = "com.iflytek.autofly.activity.RestaurantActivity";
        public static final String CLASS_IFLYTEK_HOTEL = "com.iflytek.autofly.activity.HotelActivity";
        public static final String CLASS_IFLYTEK_NEWS = "com.iflytek.autofly.activity.NewsActivity";
        public static final String CLASS_IFLYTEK_ABOUT = "com.iflytek.autofly.activity.AboutActivity";
        public static final String CLASS_IFLYTEK_HELP = "com.iflytek.autofly.activity.HelpActivity";
        public static final String CLASS_IFLYTEK_SETTING = "com.iflytek.autofly.activity.SettingActivity";

    }

    /**
     * MediaSource and UsbMediaType both give USB1 = 1 and USB2 = 2, so a USB source code reads the
     * same in either class; only MediaSource has BT = 3.
     */
    public static class MediaSource {
        public static final int USB1 = 0x01;
        public static final int USB2 = 0x02;
        public static final int BT   = 0x03;
    }

    /**
     * MediaType is one-based (1 to 3) while AppType below is zero-based (0 to 4): MUSIC is 1 here
     * but MEDIA_MUSIC is 0 there, so converting between them needs an offset, not a copy.
     */
    public static class MediaType{
        public static final int MUSIC =  0x01;
        public static final int VIDEO =  0x02;
        public static final int PICTURE =  0x03;
    }
    /**
     * No constant uses 0 or 1. Lifecycle codes 2 to 4 and audio focus codes 5 and 6 share one
     * range without overlap, so a single int can carry either kind.
     */
    public static class AppStatus {
        public static final int RUN_FOREGROUND      =      0x02;
        public static final int RUN_BACKGROUND      =      0x03;
        public static final int DESTROY = 0x04;

        public static final int REQUESTED_AUDIOFOCUS = 0x05;  //已请求音频焦点
        public static final int ABANDON_AUDIOFOCUS = 0x06;    //以放弃音频焦点

    }
    /**
     * VR_DEFAULT is 0, the value Java gives an unset int field, so a new field reads as the
     * default mode.
     */
    public static class VrMode{
        public static final int VR_DEFAULT = 0;
        public static final int VR_WARKUP = 1;
        public static final int VR_MIC = 2;
        public static final int VR_CALL = 3;
    }
    public static class AppType{
        public static final int MEDIA_MUSIC = 0;
        public static final int MEDIA_VIDEO = 1;
        public static final int MEDIA_RADIO = 2;
        public static final int MEDIA_BTMUSIC = 3;
        public static final int MEDIA_CARLIFEMUSIC = 4;
    }

    public static class CurrentAppStatus{

        /**
         * STATE_INVALID lies below every other code. Scan codes 1 and 2 and playback codes 200 to
         * 203 leave a wide gap, so a test such as state >= STATE_PREPARE separates playback from
         * scanning. A zero-initialized int matches none of these states.
         */
        public static final int  STATE_INVALID = -1;
       /*scan status*/
       public static final int  STATE_SCAN_START                = 0x01;
       public static final int  STATE_SCAN_DONE                 = 0x02;
       /*prepare status*/
       public static final int  STATE_PREPARE                   = 200;
       /*play||pause*/
       /*begin play,continue play all this will be set*/
       public static final int  STATE_PLAYING                   = 201;
       public static final int  STATE_PAUSE                     = 202;
       public static final int  STATE_STOP                      = 203;
   }

    public static class AorDmode{
        /**
         * DEFAULT is 0, so an unset int field reads as neither the AVM nor the DVR view being
         * open.
         */
        public static final int DEFAULT      = 0;
        public static final int AVM_OPENED   = 1;
        public static final int DVR_OPENED   = 2;
    }
    public static class ShortAndRemote{
        /**
         * REMOTE is 0, the default int value, so an unset field reads as REMOTE rather than SHORT.
         */
        public static final int REMOTE =0;
        public static final int SHORT = 1;
    }
    public static class LangType{
        /**
         * LangType starts at 1, so 0 matches no language code.
         */
        public static final int CHINA = 1;
        public static final int ENG = 2;
    }
    public static class PowerMode{
        /**
         * PowerMode runs 1 to 4 with no zero, so an unset int matches no power mode.
         */
        public static final int WORKING = 1;
        public static final int MINUTE_15 = 2;
        public static final int STANDBY = 3;
        public static final int SHUTDOWN = 4;
    }
    public static class WCHWorkMode{
        /**
         * Charging modes run 1 to 5 without gaps; 0 is unused.
         */
        public static final int NOCHARGING = 0x01;
        public static final int BPP_CHARGING = 0x02;
        public static final int EPP_CHARGING = 0x03;
        public static final int DETECTMETALBLOCK = 0x04;
        public static final int SLEEP = 0x05;
    }

    /**
     * ChannelParameter is an inner, non-static class, but its fields are compile-time constants,
     * which Java allows there, so they are read as AutoConstants.ChannelParameter.NAME without any
     * instance.
     */
    public class ChannelParameter {

        public static final int COUNTRY_ASIA            =   1;
        /**
         * Asia FM spans (10800 - 8750) / 10 = 205 steps, or 206 channels from min to max
         * inclusive. AM spans (1629 - 531) / 9 = 122 steps, or 123 channels. Each span divides
         * evenly, so stepping up from the minimum lands exactly on the maximum.
         */
        public static final int FM_ASIA_MAX_CHANNEL     =   10800;
        public static final int FM_ASIA_MIN_CHANNEL     =   8750;
        public static final int AM_ASIA_MAX_CHANNEL     =   1629;
        public static final int AM_ASIA_MIN_CHANNEL     =   531;
        public static final int FM_ASIA_STEPPING        =   10;
        public static final int AM_ASIA_STEPPING        =   9;

        public static final int COUNTRY_EU              =   2;
        public static final int FM_EU_MAX_CHANNEL       =   10800;
        public static final int FM_EU_MIN_CHANNEL       =   8750;
        public static final int AM_EU_MAX_CHANNEL       =   1629;
        /**
         * Europe lowers the AM minimum to 522: (1629 - 522) / 9 = 123 steps, 124 channels. FM
         * keeps Asia's range at half the step: 2050 / 5 = 410 steps, 411 channels.
         */
        public static final int AM_EU_MIN_CHANNEL       =   522;
        public static final int FM_EU_STEPPING          =   5;
        public static final int AM_EU_STEPPING          =   9;

        public static final int COUNTRY_EE              =   3;
        /**
         * COUNTRY_EE has two FM ranges. FM2 repeats the Europe range and step, while FM1 below
         * covers 6500 to 7400 in steps of 3: (7400 - 6500) / 3 = 300 steps, 301 channels.
         */
        public static final int FM2_EE_MAX_CHANNEL      =   10800;
        public static final int FM2_EE_MIN_CHANNEL      =   8750;
        public static final int AM_EE_MAX_CHANNEL       =   1629;
        public static final int AM_EE_MIN_CHANNEL       =   522;
        public static final int FM2_EE_STEPPING         =   5;
        public static final int AM_EE_STEPPING          =   9;
        public static final int FM1_EE_MAX_CHANNEL      =   7400;
        public static final int FM1_EE_MIN_CHANNEL      =   6500;
        public static final int FM1_EE_STEPPING         =   3;

        public static final int COUNTRY_AMERICA         =   4;
        public static final int FM_AMERICA_MAX_CHANNEL  =   10800;
        public static final int FM_AMERICA_MIN_CHANNEL  =   8750;
        /**
         * America AM: (1710 - 530) / 10 = 118 steps, 119 channels; the AM step is 10 here against
         * 9 for the other regions.
         */
        public static final int AM_AMERICA_MAX_CHANNEL  =   1710;
        public static final int AM_AMERICA_MIN_CHANNEL  =   530;
        public static final int FM_AMERICA_STEPPING     =   10;
        public static final int AM_AMERICA_STEPPING     =   10;

        public static final int RADIO_BAND_DEFAULT      =   1;

    }
    public static class FMBand{
        /**
         * FMBand is zero-based, 0 to 3, so each value can index a four-element array directly.
         */
        public static final int FM1 = 0;
        public static final int FM2 = 1;
        public static final int FM3 = 2;
        public static final int FM4 = 3;
    }
    public static class NationalRegion{
        /**
         * Values 0 to 3 are the row indexes of NationalRegion_INFO: CHINA selects
         * CHINA_RADIO_INFO, EUROPE the Europe row, and so on, so reordering either list breaks the
         * lookup. ChannelParameter's COUNTRY_* codes start at 1 instead, so NationalRegion.CHINA
         * is 0 while COUNTRY_ASIA is 1.
         */
        public static final int CHINA = 0;
        public static final int EUROPE = 1;
        public static final int USA = 2;
        public static final int RUSSIA = 3;
    }
    /**
     * Each *_RADIO_INFO array stores its settings by position, as labeled. The FM spacing entry is
     * 100 or 50 here, while ChannelParameter gives 10 and 5 for the same bands, a factor of ten
     * apart, so the two sources are not interchangeable as they stand.
     */
    public static final int[] CHINA_RADIO_INFO = {    0,    //interface
                                                        8750, //FM begin freq
                                                        10800,//FM end freq
                                                        100,    //FM spacing
                                                        100,     //FM sensibility
                                                        1,       //FM spill
                                                        531,    //AM begin
                                                        1629,    //AM end
                                                        9,         //AM spacing
                                                        9};          //AM sensitive
    /**
     * Europe differs from China only at two positions, FM spacing 50 and AM begin 522; every other
     * entry is equal.
     */
    public static final int[] EUROPE_RADIO_INFO = {    0,    //interface
                                                        8750, //FM begin freq
                                                        10800,//FM end freq
                                                        50,    //FM spacing
                                                        100,     //FM sensibility
                                                        1,       //FM spill
                                                        522,    //AM begin
                                                        1629,    //AM end
                                                        9,         //AM spacing
                                                        9};          //AM sensitive
    /**
     * USA differs from China in its AM begin 530, AM end 1710, and AM spacing and sensitivity of
     * 10, the same AM limits as ChannelParameter's America fields.
     */
    public static final int[] USA_RADIO_INFO = {   0,    //interface
                                                    8750, //FM begin freq
                                                    10800,//FM end freq
                                                    100,    //FM spacing
                                                    100,     //FM sensibility
                                                    1,       //FM spill
                                                    530,    //AM begin
                                                    1710,    //AM end
                                                    10,         //AM spacing
                                                    10};          //AM sensitive
    /**
     * This array has 15 entries against 10 in the others. The first ten equal Europe's, and the
     * last four after an unlabeled entry add a range from 6500 to 7400, the same limits as FM1_EE.
     * Code that reads indexes 10 to 14 has to check the length, since the other rows end at index
     * 9.
     */
    public static final int[] RUSSIA_RADIO_INFO = { 0,    //interface
                                                    8750, //FM begin freq
                                                    10800,//FM end freq
                                                    50,    //FM spacing
                                                    100,     //FM sensibility
                                                    1,       //FM spill
                                                    522,    //AM begin
                                                    1629,    //AM end
                                                    9,         //AM spacing
                                                    9,          //AM sensitive
                                                    0,
                                                    6500,//LW startFreq
                                                    7400,  //LW endFreq
                                                    30, //LW spacing
                                                    30}; //LW sensitive

    /**
     * Rows are references to the four arrays above, not copies. final fixes only the references,
     * so writing an element through either name changes it for every reader.
     */
    public static final int[][] NationalRegion_INFO = {CHINA_RADIO_INFO,
                                                       EUROPE_RADIO_INFO,
                                                       USA_RADIO_INFO,
                                                       RUSSIA_RADIO_INFO};

    //CallType
    public static class CallType{
        /**
         * CallType and BtIncallState agree only on incoming (4): active is 1 here but 0 there, and
         * dialing is 6 here but 2 there, so a value must be read with the class it came from.
         */
        public static final int CALLING_HANGUP = 0;
        public static final int CALLING_ACTIVIE = 1;
        public static final int CALLING_INCOMING = 4;
        public static final int CALLING_DIALING = 6;
    }

    public static class TimeMode{
        /**
         * The 12-hour mode is 0, so an unset int field reads as 12-hour.
         */
        public static final  int TIME_MODE_12 = 0;
        public static final  int TIME_MODE_24 = 1;
    }

    public static class BtState {
        /* add bt constants */
        public static final int STATE_OFF        =   10;
        public static final int STATE_TURNING_ON      =   11;
        public static final int STATE_ON    =   12;
        public static final int STATE_TURNING_OFF     =   13;
    }
    public static class BtConnectionState {

        public static final int STATE_DISCONNECTED                   =   0;
        public static final int STATE_CONNECTED_HFP                  =   1;
        public static final int STATE_CONNECTED_A2DP                 =   2;
        /**
         * 3 is HFP (1) | A2DP (2), so (state & STATE_CONNECTED_HFP) != 0 is true for both the
         * HFP-only and the combined state; STATE_DISCONNECTED has no bits set.
         */
        public static final int STATE_CONNECTED_A2DP_AND_HFP         =   3;
    }

    public static class NaviType{
        /**
         * DEFAULT_NAVI is 0, so an unset int field reads as the default navigation type.
         */
        public static final int DEFAULT_NAVI      = 0x00;
        public static final int AUTO_NAVI         = 0x01;
        public static final int CARLIFE_NAVI      = 0x02;
    }

    public static class BtIncallState{
        /**
         * Codes run 0 to 7 without gaps. Here 0 means an active call, while CallType uses 0 for
         * hang-up.
         */
        public static final int CALL_STATE_ACTIVE                = 0x0;
        public static final int CALL_STATE_HELD                  = 0x1;
        public static final int CALL_STATE_DIALING               = 0x2;   // outgoing
        public static final int CALL_STATE_ALERTING              = 0x3;   // outgoing
        public static final int CALL_STATE_INCOMING              = 0x4;
        public static final int CALL_STATE_WAITING               = 0x5;
        public static final int CALL_STATE_HELD_BY_RESPONSE_AND_HOLD = 0x6;
        public static final int CALL_STATE_TERMINATED            = 0x7;
    }

    /**
     * Terminal Item
     */
    public static class TerminalItem {
        /**
         * Item ids run 0x01 to 0x1b without gaps, 27 items, so a loop from PLATE_NUM to
         * TOTAL_MILEAGE visits every one.
         */
        public static final int PLATE_NUM = 0x01;//车牌号
        public static final int PLAT_TYPE = 0x02;
        public static final int PLAT_COLOR = 0x03;//车牌颜色
        public static final int SIM_NUM = 0x04;// sim卡号
        public static final int VIN_NUM = 0x05;// VIN
        public static final int ENGINE_TYPE = 0x06;// 动力类型
        public static final int CAR_TYPE = 0x07;
        public static final int CARGO_STATE = 0x08;// 货物状态
        public static final int MASTER_APN = 0x09;// 主APN
        public static final int MASTER_APN_USRNAME = 0x0a;// 主用户名
        public static final int MASTER_APN_PASSWORD = 0x0b;// 主密码
        public static final int MASTER_APN_DOMAIN = 0x0c;// 主IP
        public static final int SPARE_APN = 0x0d;// 备APN
        public static final int SPARE_APN_USRNAME = 0x0e;// 备用户名
        public static final int SPARE_APN_PASSWORD = 0x0f;// 备用密码
        public static final int SPARE_APN_DOMAIN = 0x10;// 备IP
        public static final int TCP_PORT = 0x11;// TCP端口
        public static final int UDP_PORT = 0x12;// UDP端口
        public static final int USER_MSG_CENTER = 0x13;// 客户消息中心
        public static final int SP_CAN_SPEED = 0x14;// 设置CAN车速(‰)
        public static final int SP_CAN_ROTATE_SPEED = 0x15;// 设置CAN转速(rpm)
        public static final int SP_CAN_ENGINE_TORQUE = 0x16;// 设置CAN车发动机扭矩比(‰)
        public static final int SP_CAN_BATTERY_VOLTAGE = 0x17;// 设置CAN蓄电池工作电压(‰)
        public static final int SP_CAN_COOLANT_TMP = 0x18;// 设置CAN冷却液温度
        public static final int SP_ROTATE_LIMIT = 0x19;// 设置最高转速(rpm)
        public static final int SP_DRIVING_TIME = 0x1a;// 设置最长连续驾驶时间(秒)
        public static final int TOTAL_MILEAGE = 0x1b;
    }

    /**
     * Terminal Power Status
     */
    public static class TerminalStatus {
        /**
         * Power codes are 0 to 2 and antenna codes 0, 3 and 4. Both OK values are 0, so a bare 0
         * means OK for whichever field it came from, and the other codes never collide.
         */
        public static final int POWER_OK = 0x00;
        public static final int POWER_OFFLINE = 0x01;
        public static final int POWER_LOW = 0x02;
        public static final int GPS_ANTENNA_OK = 0x00;
        public static final int GPS_ANTENNA_OPEN = 0x03;
        public static final int GPS_ANTENNA_SHORT = 0x04;
    }

    /**
     * Terminal Print
     */
    public static class TerminalPrint {
        /**
         * TerminalPrint and TerminalExport share one mapping, 1 success, 2 failed and 3 device
         * busy; 0 matches neither.
         */
        public static final int PRINT_SUCCESS = 0x01;
        public static final int PRINT_FAILED = 0x02;
        public static final int PRINT_DEVICE_BUSY = 0x03;
    }

    /**
     * Terminal Export
     */
    public static class TerminalExport {
        public static final int EXPORT_SUCCESS = 0x01;
        public static final int EXPORT_FAILED = 0x02;
        public static final int EXPORT_DEVICE_BUSY = 0x03;
    }

    public static class TerminalOnOffValue {
        /**
         * These are declared from 5 down to 0, with ACC_ON as 0, which is also the default int
         * value.
         */
        public static final int LONGLIGHT_ON = 0x05; // 远光灯
        public static final int SHORTTLIGHT_ON = 0x04; // 近光灯
        public static final int FOOTBRACK_ON = 0x03; // 刹车
        public static final int RIGHTLIGHT_ON = 0x02; // 右转向灯
        public static final int LEFTLIGHT_ON = 0x01; // 左转向灯
        public static final int ACC_ON = 0x00; // ACC接通
    }

    /**
     * Terminal Heiyu Network
     *
     */
    public static class TerminalHYNet {
        /**
         * TerminalHYNet and TerminalFTNet use the same values 1 to 4 for the same four states, so
         * a code from one reads the same in the other.
         */
        public static final int HY_NOT_CONFIG = 0x01; //未配置
        public static final int HY_NOT_CONNECT = 0x02; //未连接
        public static final int HY_NOT_REG = 0x03; //未注册
        public static final int HY_REG = 0x04; //注册
    }

    /**
     * Terminal Phanto Network
     *
     */
    public static class TerminalFTNet {
        public static final int FT_NOT_CONFIG = 0x01; //未配置
        public static final int FT_NOT_CONNECT = 0x02; //未连接
        public static final int FT_NOT_REG = 0x03; //未注册
        public static final int FT_REG = 0x04; //注册
    }

    /**
     * USB MEDIA TYPE
     *
     */
    public static class UsbMediaType {
        public static final int USB_MEDIA_1 = 0x01; //usb1
        public static final int USB_MEDIA_2 = 0x02; //usb2
    }

    /**
     * USB  MEDIA TYPE STATE
     *
     */
    public static class UsbMediaTypeState {
        /**
         * MEDIA_UNREADY is 0, so an unset int field reads as not ready until set to READY (1) or
         * EJECT (2).
         */
        public static final int MEDIA_UNREADY = 0x00;    //未就绪
        public static final int MEDIA_READY = 0x01;       //就绪
        public static final int MEDIA_EJECT = 0x02;       //移除
    }
}
