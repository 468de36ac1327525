/*
 * Persists the head unit's audio, display, region and related settings as integers in Android's
 * system settings table, so values outlive the process and are shared through the content resolver
 * of the stored context. Callers obtain the single instance through getInstances and use paired
 * save and get methods, most of which funnel into getDataByInt and saveData. Because getDataByInt
 * answers -1 both for an absent key and for a null key, many getters treat -1 as "never saved" and
 * substitute their own default. A -1 written on purpose therefore reads back as that default in
 * those getters.
 */
package com.lorsato.autoservice.utils;

import android.content.Context;
import android.provider.Settings;

import com.lorsato.autoservice.manager.AudioManager;
import com.lorsato.autoservice.services.AutoService;

public class SettingsProviderMgr {
	private static final String TAG = "SettingsProviderHelper";

	/**
	 * Lazily created singleton that holds the Context passed on the first call only.
	 */
	private static SettingsProviderMgr INSTANCE;

	// indexed by stream type
	private static final String[] KEY_VOLUME_STRING = {
		"volume",
		"volume",
		SoundConfiguration.KEY_VOLUME_BT_PHONE,
		SoundConfiguration.KEY_VOLUME_BT_MUSCI,
		"volume",
		"volume",
		SoundConfiguration.KEY_VOLUME_ANDROID,
		"volume",
		SoundConfiguration.KEY_VOLUME_NAVI
	};

	/**
	 * Context whose content resolver backs every read and write; it is the one given on the first
	 * getInstances call and is kept for the life of the singleton.
	 */
	private Context mContext;

	/**
	 * Key names under which values sit in the system settings table; changing a string leaves
	 * values already saved under the old name unreachable.
	 */
	public class SoundConfiguration {
		public static final String KEY_PRESET_SOUND = "presetsound";
		public static final String KEY_TREBLE = "treble";
		public static final String KEY_BARITONE = "baritone";
		public static final String KEY_BASS = "bass";
        public static final String KEY_VehRevertMediaMuteStatus = "VehRevertMediaMuteStatus";
		public static final String KEY_SPK_FL = "speaker_position_type_front_left";
		public static final String KEY_SPK_FR = "speaker_position_type_front_right";
		public static final String KEY_SPK_RL = "speaker_position_type_rear_left";
		public static final String KEY_SPK_RR = "speaker_position_type_rear_right";
        public static final String KEY_SPK_BL = "speaker_position_type_balance";
        public static final String KEY_SPK_FD = "speaker_position_type_fader";

		public static final String KEY_SOUND_WITH_SPEED = "sound_with_speed"; //车联速控音量
		public static final String KEY_LIGHT_MODE = "light_mode";       //背光亮度设置
		public static final String REMOTE_MODE = "remote_mode";         //方控模式设置
		public static final String LANG_MODE = "lang_mode";             //系统语言设置
		public static final String NATIONAL_REGION = "national_region"; //区域设置
        public static final String NATIONAL_BAND = "band";
		public static final String KEY_CURRENT_AUDIO_TYPE = "current_audio_type";
		public static final String KEY_LAST_AUDIO_TYPE = "last_audio_type";
        public static final String KEY_MEDIA_AUDIO_TYPE = "media_audio_type";
		public static final String KEY_CURRENT_APP_STATUS = "current_app_status";
        public static final String KEY_VOLUME_RADIO = "VOLUME_RADIO";
        public static final String KEY_VOLUME_BT_MUSCI = "VOLUME_BT_MUSIC";
        public static final String KEY_VOLUME_BT_PHONE = "VOLUME_BT_PHONE";
        public static final String KEY_VOLUME_TBOX = "VOLUME_TBOX";
        public static final String KEY_VOLUME_AUX = "VOLUME_AUX";
        public static final String KEY_VOLUME_ANDROID = "VOLUME_ANDROID";
        public static final String KEY_VOLUME_NAVI = "VOLUME_NAVI";
        public static final String KEY_STATUS_NAVI = "STATUS_NAVI";
        public static final String KEY_STATUS_BACKLIGHT = "STATUS_BACKLIGHT";

        public static final String KEY_STATUS_TIME = "SAVE_TIME";

        public static final String KEY_TIME_ENABLE = "TIME_ENABLE";
        public static final String KEY_TIME_MODE = "TIME_MODE";

        public static final String KEY_DRIVE_CAN_VIDEO = "DRIVE_CAN_VIDEO";

		public static final String KEY_KEYSOUND = "KEYSOUND";

	}

	private SettingsProviderMgr(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards, so the ctx
	 * argument of later calls is ignored.
	 */
	public static SettingsProviderMgr getInstances(Context ctx) {
		if (INSTANCE == null) {
			INSTANCE = new SettingsProviderMgr(ctx);
		}
		return INSTANCE;
	}

	public void saveAudioType(int value) {
        SMKLog.i(TAG, "saveAudioType() : " + value);
		saveData(SoundConfiguration.KEY_CURRENT_AUDIO_TYPE, value);
	}

	public int getAudioType() {
		// Returns -1 when nothing has been saved, with no substitute default.
		int audioType = getDataByInt(SoundConfiguration.KEY_CURRENT_AUDIO_TYPE);
        SMKLog.i(TAG, "getAudioType() : " + audioType);
		return audioType;
    }

    public void saveMediaAudioType(int value) {
        SMKLog.i(TAG, "saveMediaAudioType() : " + value);
        saveData(SoundConfiguration.KEY_MEDIA_AUDIO_TYPE, value);
    }

    public int getMediaAudioType() {
        int mediaAudioType = getDataByInt(SoundConfiguration.KEY_MEDIA_AUDIO_TYPE);
        SMKLog.i(TAG, "getMediaAudioType() : " + mediaAudioType);
        return mediaAudioType;
    }


    public void saveLastAudioType(int value) {
        SMKLog.i(TAG, "saveLastAudioType() : " + value);
        saveData(SoundConfiguration.KEY_LAST_AUDIO_TYPE, value);
    }

    public int getLastAudioType() {
        int lastAudioType = getDataByInt(SoundConfiguration.KEY_LAST_AUDIO_TYPE);
        SMKLog.i(TAG, "getLastAudioType() : " + lastAudioType);
        return lastAudioType;
    }

    public void saveNaviStatus(int value) {
        SMKLog.i(TAG, "saveNaviStatus() : " + value);
        saveData(SoundConfiguration.KEY_STATUS_NAVI, value);
    }

    public int getNaviStatus() {
        int naviStatus = getDataByInt(SoundConfiguration.KEY_STATUS_NAVI);
        SMKLog.i(TAG, "getNaviStatus() : " + naviStatus);
        return naviStatus;
    }

    public void saveBacklightStatus(int value) {
        SMKLog.i(TAG, "saveBacklightStatus() : " + value);
        saveData(SoundConfiguration.KEY_STATUS_BACKLIGHT, value);
    }

    public int getBacklightStatus() {
        int backlightStatus = getDataByInt(SoundConfiguration.KEY_STATUS_BACKLIGHT);
        // An unset backlight status reads as 0.
        if (backlightStatus == -1){
            backlightStatus = 0;
        }
        SMKLog.i(TAG, "getBacklightStatus() : " + backlightStatus);
        return backlightStatus;
    }

    public void saveTime(long value) {
        SMKLog.i(TAG, "saveTime() : " + value);
        Settings.System.putLong(mContext.getContentResolver(),SoundConfiguration.KEY_STATUS_TIME, value);
    }

    public long getSaveTime() {
        // The long variant is read with its own -1 default, and an unset value is then mapped to 0
        // so callers get 0 rather than -1.
        long savedTime = Settings.System.getLong(mContext.getContentResolver(), SoundConfiguration.KEY_STATUS_TIME, -1);
        if (savedTime == -1){
            savedTime = 0;
        }
        SMKLog.i(TAG, "getSaveTime() : " + savedTime);
        return savedTime;
    }

    public void saveAppStatus(int value) {
        SMKLog.i(TAG, "saveAppStatus() : " + value);
        saveData(SoundConfiguration.KEY_CURRENT_APP_STATUS, value);
    }

    public int getAppStatus() {
        int appStatus = getDataByInt(SoundConfiguration.KEY_CURRENT_APP_STATUS);
        // An unset app status maps to 2.
        if (appStatus == -1){
            appStatus = 2;
        }
        SMKLog.i(TAG, "getAppStatus() : " + appStatus);
        return appStatus;
    }

	public void saveLampState(int value) {
        SMKLog.i(TAG, "saveLampState() : " + value);
		saveData(SoundConfiguration.KEY_LIGHT_MODE, value);
	}

	public int getLampState() {
		int lampState = getDataByInt(SoundConfiguration.KEY_LIGHT_MODE);
        if (lampState == -1){
            lampState = 0;
        }
        SMKLog.i(TAG, "getLampState() : " + lampState);
		return lampState;
	}

	public void saveSDVC(int value) {
        SMKLog.i(TAG, "saveSDVC() : " + value);
        saveData(SoundConfiguration.KEY_SOUND_WITH_SPEED, value);
    }

    public int getSDVC() {
        int sdvc = getDataByInt(SoundConfiguration.KEY_SOUND_WITH_SPEED);
        // An unset value maps to SpeedVolumeControl.GALA_OFF, which is itself -1, so the result is
        // -1 whether the setting was never saved or was saved as off.
        if (sdvc == -1){
            sdvc = SpeedVolumeControl.GALA_OFF;
        }
        SMKLog.i(TAG, "saveSDVC() : " + sdvc);
		return sdvc;
	}

	public void saveAudioBalance(int positionType, int volume) {
		String spkPositionType = "";
		// Maps AudioManager's four corner positions to their own keys so each speaker level is
		// stored separately.
		switch (positionType) {
		case AudioManager.SPK_POSITION_TYPE_FL:
			spkPositionType = SoundConfiguration.KEY_SPK_FL;
			break;
		case AudioManager.SPK_POSITION_TYPE_FR:
			spkPositionType = SoundConfiguration.KEY_SPK_FR;
			break;
		case AudioManager.SPK_POSITION_TYPE_RL:
			spkPositionType = SoundConfiguration.KEY_SPK_RL;
			break;
		case AudioManager.SPK_POSITION_TYPE_RR:
			spkPositionType = SoundConfiguration.KEY_SPK_RR;
			break;
		default:
			break;
		}

		saveData(spkPositionType, volume);
	}

	public int getAudioBalance(int positionType) {
		String spkPositionType = "";
		int spkVolume = -1000;
		switch (positionType) {
		case AudioManager.SPK_POSITION_TYPE_FL:
			spkPositionType = SoundConfiguration.KEY_SPK_FL;
			break;
		case AudioManager.SPK_POSITION_TYPE_FR:
			spkPositionType = SoundConfiguration.KEY_SPK_FR;
			break;
		case AudioManager.SPK_POSITION_TYPE_RL:
			spkPositionType = SoundConfiguration.KEY_SPK_RL;
			break;
		case AudioManager.SPK_POSITION_TYPE_RR:
			spkPositionType = SoundConfiguration.KEY_SPK_RR;
			break;
		default:
			break;
		}

		spkVolume = getDataByInt(spkPositionType);
		// A missing level defaults to 40; a fresh system asked for SPK_POSITION_TYPE_FR gets 40.
		if (spkVolume == -1) {
			spkVolume = 40;
        }
		SMKLog.i(TAG, "getAudioBalance() , spkPositionType : " + spkPositionType
                + " , spkVolume : " + spkVolume);
		return spkVolume;
	}

    public void saveAudioBalancefader(int positionType, int volume) {
        String spkPositionType = "";
        // Balance and fader are stored under keys separate from the four corner levels.
        switch (positionType) {
            case AudioManager.SPK_POSITION_BANLACE:
                spkPositionType = SoundConfiguration.KEY_SPK_BL;
                break;
            case AudioManager.SPK_POSITION_FADER:
                spkPositionType = SoundConfiguration.KEY_SPK_FD;
                break;
            default:
                break;
        }

        saveData(spkPositionType, volume);
    }

    public int getAudioBalancefader(int positionType) {
        String spkPositionType = "";
        int spkVolume = -1000;
        switch (positionType) {
            case AudioManager.SPK_POSITION_BANLACE:
                spkPositionType = SoundConfiguration.KEY_SPK_BL;
                break;
            case AudioManager.SPK_POSITION_FADER:
                spkPositionType = SoundConfiguration.KEY_SPK_FD;
                break;
            default:
                break;
        }

        spkVolume = getDataByInt(spkPositionType);
        // An unset balance or fader defaults to 7.
        if (spkVolume == -1) {
            spkVolume = 7;
        }
        SMKLog.i(TAG, "getAudioBalancefader() , spkPositionType : " + spkPositionType
                + " , spkVolume : " + spkVolume);
        return spkVolume;
    }

    public void saveVehRevertMediaMuteStatus(boolean state) {
        SMKLog.i(TAG, "saveVehRevertMediaMuteStatus() : " + state);
        // Booleans are stored as 1 or 0 in the integer table.
        saveData(SoundConfiguration.KEY_VehRevertMediaMuteStatus, state?1:0);
    }

    public boolean getVehRevertMediaMuteStatus() {
        int state = getDataByInt(SoundConfiguration.KEY_VehRevertMediaMuteStatus);
        // Unset reads as 1, so the status defaults to true; only a stored 1 yields true and any
        // other stored value yields false.
        if (state == -1) {
            state = 1;
        }
        SMKLog.i(TAG, "saveVehRevertMediaMuteStatus() : " + state);
        return (state == 1);
    }

	public int getPresetSound() {
		// Reads with a default of 0 directly, then also maps an explicitly stored -1 to 0.
		int presetSound = Settings.System.getInt(
				mContext.getContentResolver(),
				SoundConfiguration.KEY_PRESET_SOUND, 0);
		SMKLog.i(TAG, "getPresetSound() : " + presetSound);
		if (presetSound == -1) {
			presetSound = 0;
		}
		return presetSound;
	}

	public void savePresetSound(int presetSound) {
		SMKLog.i(TAG, "savePresetSound() : " + presetSound);
		saveData(SoundConfiguration.KEY_PRESET_SOUND, presetSound);
	}

	public int getEQTypeTreble() {
		// Treble, baritone and bass each default to 7 when unset; since they read with their own
		// default rather than through getDataByInt, a stored -1 is returned unchanged.
		int eqTypeTreble = Settings.System.getInt(
				mContext.getContentResolver(), SoundConfiguration.KEY_TREBLE,
                7);
		SMKLog.i(TAG, "getEQTypeTreble() : " + eqTypeTreble);
		return eqTypeTreble;
	}

	public void saveEQTypeTreble(int value) {
        SMKLog.i(TAG, "saveEQTypeTreble() : " + value);
		saveData(SoundConfiguration.KEY_TREBLE, value);
	}

	public int getEQTypeBaritone() {
		int eqTypeBaritone = Settings.System.getInt(
				mContext.getContentResolver(),
                SoundConfiguration.KEY_BARITONE, 7);
        SMKLog.i(TAG, "getEQTypeBaritone() : " + eqTypeBaritone);
		return eqTypeBaritone;
	}

	public void saveEQTypeBaritone(int value) {
        SMKLog.i(TAG, "saveEQTypeBaritone() : " + value);
		saveData(SoundConfiguration.KEY_BARITONE, value);
    }

    public int getKeySound() {
        // Key sound defaults to 0 when unset.
        int keySound = Settings.System.getInt(mContext.getContentResolver(),
                SoundConfiguration.KEY_KEYSOUND, 0);
        SMKLog.i(TAG, "getKeySound() : " + keySound);
        return keySound;
    }

    public void saveKeySound(int value) {
        SMKLog.i(TAG, "saveKeySound() : " + value);
        saveData(SoundConfiguration.KEY_KEYSOUND, value);
    }

    public int getEQTypeBass() {
        int eqTypeBass = Settings.System.getInt(mContext.getContentResolver(),
                SoundConfiguration.KEY_BASS, 7);
        SMKLog.i(TAG, "getEQTypeBass() : " + eqTypeBass);
        return eqTypeBass;
    }

	public void saveEQTypeBass(int value) {
        SMKLog.i(TAG, "saveEQTypeBass() : " + value);
		saveData(SoundConfiguration.KEY_BASS, value);
	}

	public void saveStreamVolume(int streamType, int volume) {
		// Several types share the generic "volume" key, so they overwrite each other.
		String key_volume = streamType < KEY_VOLUME_STRING.length ? KEY_VOLUME_STRING[streamType] : "volume";
		if(key_volume != null){
			saveData(key_volume,volume);
		}

        SMKLog.i(TAG, "saveStreamVolume() : streamType = " + streamType+
            ", key =  " + key_volume+",volume = " + volume);
	}

    public int getStreamVolume(int streamType) {
		int volume = -1;
		// Uses the same key selection as saveStreamVolume, so a value is read back from where the
		// same stream type saved it.
		String key_volume = streamType < KEY_VOLUME_STRING.length ? KEY_VOLUME_STRING[streamType] : "volume";
		volume = getDataByInt(key_volume) ;

        // A saved volume is clamped into 3..21, so a stored 25 reads as 21 and a stored 1 as 3.
        // When nothing is saved, navigation gets 5 and every other stream gets 12.
        if (volume != -1) {
            if (volume > 21){
                volume = 21;
            }
            if (volume < 3){
                volume = 3;
            }
        } else {
            // stream type 8 is navigation
            if (streamType == AudioManager.STREAM_NAVI){
                volume = 5;
            } else {
                volume = 12;
            }
        }
        SMKLog.i(TAG, "getStreamVolume() : streamType = " + streamType + ",key = " + key_volume + ", volume = " + volume);
        return volume;
    }

	public void saveLANG(int type) {
		saveData(SoundConfiguration.LANG_MODE, type);
	}

	public int getLANG() {
		int type = -1;
		// An unset language falls back to AutoService's value, and to 1 if that is also -1;
		// AutoService.getInstance() must be non-null when this path runs.
		type = getDataByInt(SoundConfiguration.LANG_MODE);
		if (type == -1) {
            if (AutoService.getInstance().getLANG() != -1) {
                return AutoService.getInstance().getLANG();
            } else {
                type = 1;
            }
		}
		return type;
	}

	public void saveRemote(int type) {
		saveData(SoundConfiguration.REMOTE_MODE, type);
	}

	public int getRemote() {
		int type = -1;
		type = getDataByInt(SoundConfiguration.REMOTE_MODE);
		// An unset remote mode reads as 0.
		if (type == -1) {
            type = 0;
        }
        return type;
	}

	public void saveNationalRegion(int type) {
		saveData(SoundConfiguration.NATIONAL_REGION, type);
	}

	public int getNationalRegion() {
		int type = -1;
		type = getDataByInt(SoundConfiguration.NATIONAL_REGION);
        SMKLog.i(TAG, "getNationalRegion() : " + type);
        // An unset region falls back to AutoService's nation, then to 0; the log above shows the
        // raw stored value before this substitution.
        if (type == -1) {
            if (AutoService.getInstance().getNation() != -1) {
                return AutoService.getInstance().getNation();
            } else {
                type = 0;
            }
        }
        return type;
	}

    public void saveBand(int type) {
        saveData(SoundConfiguration.NATIONAL_BAND, type);
    }

    public int getBand() {
        int type = -1;
        // Returns -1 when no band has been saved.
        type = getDataByInt(SoundConfiguration.NATIONAL_BAND);
        SMKLog.i(TAG, "getBand() : " + type);
        return type;
    }

	public String getDataByString(String key) {
		// Returns null for a null key without touching the resolver; otherwise it returns the
		// stored string, or null if absent.
		if(key != null){
			return Settings.System.getString(mContext.getContentResolver(), key);
		}
		return null;
	}

	public int getDataByInt(String key) {
		// -1 doubles as the "absent" marker that the getters test for, so it cannot be told apart
		// from a stored -1.
		if(key != null){
			return Settings.System.getInt(mContext.getContentResolver(), key,
                    -1);
		}
		return -1;
	}

	public void saveData(String key, int value) {
		// Writes straight through the content resolver with no null check on key.
		Settings.System.putInt(mContext.getContentResolver(), key, value);
	}

	public void saveData(String key, String value) {
		Settings.System.putString(mContext.getContentResolver(), key, value);
	}

	public int getIntData(String key, int defaultValue) {
		// Works like getDataByInt but takes a caller-chosen default, so -1 can be stored and read
		// back as a real value.
		if (key != null) {
			return Settings.System.getInt(mContext.getContentResolver(), key,
					defaultValue);
		}
		return defaultValue;
	}

	public void saveIntData(String key, int value) {
		// Performs the same write as saveData(String, int).
		Settings.System.putInt(mContext.getContentResolver(), key, value);
	}

	public void saveTimeEnable(boolean enable) {
        saveData(SoundConfiguration.KEY_TIME_ENABLE, enable ? 1 : 0);
	}

	public boolean getTimeEnable(){
        int timeEnable = getDataByInt(SoundConfiguration.KEY_TIME_ENABLE);
		// Unset means disabled, and any stored value other than 1 also reads as disabled.
		if(timeEnable == -1){
            return false;
		}
		return (timeEnable == 1);
	}

	public void saveTimeMode(int mode){
        saveData(SoundConfiguration.KEY_TIME_MODE,mode);
	}
	public int getTimeMode(){
        int timeMode = getDataByInt(SoundConfiguration.KEY_TIME_MODE);
		// An unset time mode reads as 0.
		if(timeMode == -1){
            return 0;
        }
        return timeMode;
	}

    public void saveDriveCanVideo(boolean enable) {
        saveData(SoundConfiguration.KEY_DRIVE_CAN_VIDEO, enable ? 1 : 0);
    }

    public boolean getDriveCanVideo(){
        int driveCanVideo = getDataByInt(SoundConfiguration.KEY_DRIVE_CAN_VIDEO);
        // Unset means not allowed; only a stored 1 yields true.
        if(driveCanVideo == -1){
            return false;
        }
        return (driveCanVideo == 1);
    }
}
