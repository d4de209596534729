/*
 * Holds one scene mode's settings: sixteen on/off switches packed as bits of one int, several
 * volume levels, a vibrate type and five music strings. The is methods test one bit and the turn
 * methods set or clear one bit. setSwitchParam replaces all the bits at once, so all three paths
 * share switchParam. CREATOR rebuilds instances from a Parcel by Java deserialization, which is
 * why the class keeps a serialVersionUID.
 */
package com.zenlalio.android.server.systeminterface.bean;

import android.os.Parcelable;

import download.beans.CommonParcelable;
import android.util.Log;

public class SceneMode extends CommonParcelable {
	/**
	 * Log tag used by the string accessors and the notification-volume accessors below.
	 */
	private static final String TAG = "SceneMode";
	/**
	 * Java deserialization, which CREATOR uses, rejects a stream whose stored serialVersionUID
	 * differs from this value, so changing it makes data serialized earlier unreadable.
	 */
	static final long serialVersionUID = 43676834234525346L;

	/**
	 * Reads the class name and serialized bytes from the Parcel and checks that the result is a
	 * SceneMode. This compiles only because SceneMode is Serializable through its superclass.
	 */
	public static final Parcelable.Creator<SceneMode> CREATOR = new SerializableCreator<SceneMode>(
			SceneMode.class);

	/**
	 * Each switch is a distinct power of two from 1 to 32768, so all sixteen fit in bits 0 to 15
	 * of switchParam and never overlap.
	 */
	private static final int VOLUME_BIGGER_ON = 1;
	private static final int TOUCHSCREEN_VIBRATE_ON = 2;
	private static final int TAPSCREEN_MUSIC_ON = 4;
	private static final int SENDSMS_MUSIC_ON = 8;
	private static final int SENDMAIL_MUSIC_ON = 16;
	private static final int SENDSMS_VIBRATE_ON = 32;
	private static final int SENDMAIL_VIBRATE_ON = 64;
	private static final int WARN_MUSIC_ON = 128;
	private static final int AUTO_LEAVEWORD_ON = 256;
	private static final int RCVMAIL_VIBRATE_ON = 512;
	private static final int PHONE_MUSIC_ON = 1024;
	private static final int SMS_MUSIC_ON = 2048;
	private static final int RCVSMS_MUSIC_ON = 4096;
	private static final int RCVMAIL_MUSIC_ON = 8192;
	private static final int RCVSMS_VIBRATE_ON = 16384;
	private static final int NOTIFY_VIBRATE_ON = 32768;

	// 各开关的位标志，见上面的常量
	private int switchParam;
	/**
	 * Volumes and vibrateType are stored as given; no range is checked anywhere in this class.
	 */
	private int ringVolume;
	private int openClosePhoneVolume;
	private int musicSMSVolume;
	private int vibrateType;
	/**
	 * These five strings are null until set and may be set to null.
	 */
	private String phoneMusicFirst;
	private String smsMusicFirst;
	private String phoneMusicSecond;
	private String smsMusicSecond;
	private String pushMusic;
	private int notificationVolume;

	/**
	 * Leaves switchParam at 0, so every is method returns false until a turn method or
	 * setSwitchParam sets a bit; volumes start at 0 and strings at null.
	 */
	public SceneMode() {
	}

	/**
	 * Copies each argument into its field unchanged, and switchParam is taken as an already
	 * combined mask: for example, 1025 is 1024 + 1, which turns on only the volume-bigger and
	 * phone-music switches.
	 */
	public SceneMode(int switchParam, int ringVolume, int openClosePhoneVolume,
			int musicSMSVolume, int vibrateType, String phoneMusicFirst,
			String smsMusicFirst, String phoneMusicSecond,
			String smsMusicSecond, String pushMusic, int notificationVolume) {
		super();
		this.switchParam = switchParam;
		this.ringVolume = ringVolume;
		this.openClosePhoneVolume = openClosePhoneVolume;
		this.musicSMSVolume = musicSMSVolume;
		this.vibrateType = vibrateType;
		this.phoneMusicFirst = phoneMusicFirst;
		this.smsMusicFirst = smsMusicFirst;
		this.phoneMusicSecond = phoneMusicSecond;
		this.smsMusicSecond = smsMusicSecond;
		this.pushMusic = pushMusic;
		this.notificationVolume = notificationVolume;
	}

	/**
	 * Each is method masks one bit. With switchParam 1025, 1025 & 1 is 1, so this returns true,
	 * while 1025 & 2 is 0 for the touch-screen test. The > 0 test works because every flag lies
	 * below the sign bit.
	 */
	public boolean isVolumeBiggerOn() {
		return (switchParam & VOLUME_BIGGER_ON) > 0;
	}

	public boolean isTouchScreenVibrateOn() {
		return (switchParam & TOUCHSCREEN_VIBRATE_ON) > 0;
	}

	public boolean isTapScreenMusicOn() {
		return (switchParam & TAPSCREEN_MUSIC_ON) > 0;
	}

	public boolean isSendSmsMusicOn() {
		return (switchParam & SENDSMS_MUSIC_ON) > 0;
	}

	public boolean isSendMailMusicOn() {
		return (switchParam & SENDMAIL_MUSIC_ON) > 0;
	}

	public boolean isSendSmsVibrateOn() {
		return (switchParam & SENDSMS_VIBRATE_ON) > 0;
	}

	public boolean isSendMailVibrateOn() {
		return (switchParam & SENDMAIL_VIBRATE_ON) > 0;
	}

	public boolean isWarnMusicOn() {
		return (switchParam & WARN_MUSIC_ON) > 0;
	}

	public boolean isAutoLeaveWordOn() {
		return (switchParam & AUTO_LEAVEWORD_ON) > 0;
	}

	public boolean isPhoneMusicOn() {
		return (switchParam & PHONE_MUSIC_ON) > 0;
	}

	public boolean isSmsMusicOn() {
		return (switchParam & SMS_MUSIC_ON) > 0;
	}

	public boolean isRcvSmsMusicOn() {
		return (switchParam & RCVSMS_MUSIC_ON) > 0;
	}

	public boolean isRcvMailMusicOn() {
		return (switchParam & RCVMAIL_MUSIC_ON) > 0;
	}

	public boolean isRcvSmsVibrateOn() {
		return (switchParam & RCVSMS_VIBRATE_ON) > 0;
	}

	public boolean isNotifyVibrateOn() {
		return (switchParam & NOTIFY_VIBRATE_ON) > 0;
	}

	public boolean isRcvMailVibrateOn() {
		return (switchParam & RCVMAIL_VIBRATE_ON) > 0;
	}

	/**
	 * Each turn...On method ORs in one bit and leaves the other switches as they were; calling it
	 * when the bit is already set changes nothing.
	 */
	public void turnVolumeBiggerOn() {
		switchParam |= VOLUME_BIGGER_ON;
	}

	public void turnTouchScreenVibrateOn() {
		switchParam |= TOUCHSCREEN_VIBRATE_ON;
	}

	public void turnTapScreenMusicOn() {
		switchParam |= TAPSCREEN_MUSIC_ON;
	}

	public void turnSendSmsMusicOn() {
		switchParam |= SENDSMS_MUSIC_ON;
	}

	public void turnSendMailMusicOn() {
		switchParam |= SENDMAIL_MUSIC_ON;
	}

	public void turnSendSmsVibrateOn() {
		switchParam |= SENDSMS_VIBRATE_ON;
	}

	public void turnSendMailVibrateOn() {
		switchParam |= SENDMAIL_VIBRATE_ON;
	}

	public void turnWarnMusicOn() {
		switchParam |= WARN_MUSIC_ON;
	}

	public void turnAutoLeaveWordOn() {
		switchParam |= AUTO_LEAVEWORD_ON;
	}

	public void turnPhoneMusicOn() {
		switchParam |= PHONE_MUSIC_ON;
	}

	public void turnSmsMusicOn() {
		switchParam |= SMS_MUSIC_ON;
	}

	public void turnRcvSmsMusicOn() {
		switchParam |= RCVSMS_MUSIC_ON;
	}

	public void turnRcvMailMusicOn() {
		switchParam |= RCVMAIL_MUSIC_ON;
	}

	public void turnRcvSmsVibrateOn() {
		switchParam |= RCVSMS_VIBRATE_ON;
	}

	public void turnNotifyVibrateOn() {
		switchParam |= NOTIFY_VIBRATE_ON;
	}

	public void turnRcvMailVibrateOn() {
		switchParam |= RCVMAIL_VIBRATE_ON;
	}

	/**
	 * Each turn...Off method ANDs with the flag's complement, which clears only that bit: 1025 &
	 * ~1 gives 1024, so phone music stays on. Clearing a bit that is already clear changes
	 * nothing.
	 */
	public void turnVolumeBiggerOff() {
		switchParam &= ~VOLUME_BIGGER_ON;
	}

	public void turnTouchScreenVibrateOff() {
		switchParam &= ~TOUCHSCREEN_VIBRATE_ON;
	}

	public void turnTapScreenMusicOff() {
		switchParam &= ~TAPSCREEN_MUSIC_ON;
	}

	public void turnSendSmsMusicOff() {
		switchParam &= ~SENDSMS_MUSIC_ON;
	}

	public void turnSendMailMusicOff() {
		switchParam &= ~SENDMAIL_MUSIC_ON;
	}

	public void turnSendSmsVibrateOff() {
		switchParam &= ~SENDSMS_VIBRATE_ON;
	}

	public void turnSendMailVibrateOff() {
		switchParam &= ~SENDMAIL_VIBRATE_ON;
	}

	public void turnWarnMusicOff() {
		switchParam &= ~WARN_MUSIC_ON;
	}

	public void turnAutoLeaveWordOff() {
		switchParam &= ~AUTO_LEAVEWORD_ON;
	}

	public void turnPhoneMusicOff() {
		switchParam &= ~PHONE_MUSIC_ON;
	}

	public void turnSmsMusicOff() {
		switchParam &= ~SMS_MUSIC_ON;
	}

	public void turnRcvSmsMusicOff() {
		switchParam &= ~RCVSMS_MUSIC_ON;
	}

	public void turnRcvMailMusicOff() {
		switchParam &= ~RCVMAIL_MUSIC_ON;
	}

	public void turnRcvSmsVibrateOff() {
		switchParam &= ~RCVSMS_VIBRATE_ON;
	}

	public void turnNotifyVibrateOff() {
		switchParam &= ~NOTIFY_VIBRATE_ON;
	}

	public void turnRcvMailVibrateOff() {
		switchParam &= ~RCVMAIL_VIBRATE_ON;
	}

	/**
	 * Returns the packed mask as stored, including any bits above 15 that came in through
	 * setSwitchParam or the constructor.
	 */
	public int getSwitchParam() {
		return switchParam;
	}

	/**
	 * Replaces every switch at once; bits outside the sixteen flags are kept, but no is method
	 * reads them.
	 */
	public void setSwitchParam(int switchParam) {
		this.switchParam = switchParam;
	}

	public int getRingVolume() {
		return ringVolume;
	}

	public void setRingVolume(int ringVolume) {
		this.ringVolume = ringVolume;
	}

	public int getOpenClosePhoneVolume() {
		return openClosePhoneVolume;
	}

	public void setOpenClosePhoneVolume(int openClosePhoneVolume) {
		this.openClosePhoneVolume = openClosePhoneVolume;
	}

	public int getMusicSMSVolume() {
		return musicSMSVolume;
	}

	public void setMusicSMSVolume(int musicSMSVolume) {
		this.musicSMSVolume = musicSMSVolume;
	}

	public int getVibrateType() {
		return vibrateType;
	}

	public void setVibrateType(int vibrateType) {
		this.vibrateType = vibrateType;
	}

	/**
	 * Each music-string getter and setter writes the value to the debug log, one line per call.
	 */
	public String getPhoneMusicFirst() {
		Log.d(TAG, "getPhoneMusicFirst = " + phoneMusicFirst);
		return phoneMusicFirst;
	}

	public void setPhoneMusicFirst(String phoneMusicFirst) {
		Log.d(TAG, "setPhoneMusicFirst = " + phoneMusicFirst);
		this.phoneMusicFirst = phoneMusicFirst;
	}

	public String getSmsMusicFirst() {
		Log.d(TAG, "getSmsMusicFirst = " + smsMusicFirst);
		return smsMusicFirst;
	}

	public void setSmsMusicFirst(String smsMusicFirst) {
		Log.d(TAG, "setSmsMusicFirst = " + smsMusicFirst);
		this.smsMusicFirst = smsMusicFirst;
	}

	public String getPhoneMusicSecond() {
		Log.d(TAG, "getPhoneMusicSecond = " + phoneMusicSecond);
		return phoneMusicSecond;
	}

	public void setPhoneMusicSecond(String phoneMusicSecond) {
		Log.d(TAG, "setPhoneMusicSecond = " + phoneMusicSecond);
		this.phoneMusicSecond = phoneMusicSecond;
	}

	public String getSmsMusicSecond() {
		Log.d(TAG, "getSmsMusicSecond = " + smsMusicSecond);
		return smsMusicSecond;
	}

	public void setSmsMusicSecond(String smsMusicSecond) {
		Log.d(TAG, "setSmsMusicSecond = " + smsMusicSecond);
		this.smsMusicSecond = smsMusicSecond;
	}

	public String getPushMusic() {
		Log.d(TAG, "getPushMusic = " + pushMusic);
		return pushMusic;
	}

	public void setPushMusic(String pushMusic) {
		Log.d(TAG, "setPushMusic = " + pushMusic);
		this.pushMusic = pushMusic;
	}

	/**
	 * Unlike the other volume accessors, this pair also logs each read and write.
	 */
	public int getNotificationVolume() {
		Log.d(TAG, "getNotificationVolume = " + notificationVolume);
		return notificationVolume;
	}

	public void setNotificationVolume(int notificationVolume) {
		Log.d(TAG, "setNotificationVolume = " + notificationVolume);
		this.notificationVolume = notificationVolume;
	}
}
