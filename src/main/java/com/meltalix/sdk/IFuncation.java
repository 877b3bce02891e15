/*
 * Declares string constants: keys for role events, share and rewarded-video ad actions and two
 * subscription agreement keys, then, as a second group, the in-app and subscription order type
 * values.
 */
package com.meltalix.sdk;

/**
 * 游戏相关
 *
 */
public interface IFuncation {
	public String
		ENVENT_ROLE_CREATE = "createrole",
		ENVENT_ROLE_ENTER_SERVER = "enterServer",
		ENVENT_ROLE_LEVELUP = "levelup",
		ENVENT_ROLE_EXIT_SERVER = "exitServer",
		ENVENT_ROLE_NICKNAME_CHANGE = "nickNameChange",
		FACEBOOK_SHARE = "fbshare",
		REWARDED_VIDEO_AD = "showRewardedVideoAd",
		INIT_REWARDED_VIDEO_AD="initRewardedVideoAd",
		LOAD_REWARDED_VIDEO_AD="loadRewardedVideoAd",
		ISREADY_REWARDED_VIDEO_AD="isReadyRewardedVideoAd",
		SUBS_PRIVACY_POLICY="subs_privacy_policy",
		SUBS_AUTOMATIC_RENEWAL_AGREEMENT="subs_automatic_renewal_agreement"
	;
	public String
		ORDER_TYPE_IN_APP = "inapp",
		ORDER_TYPE_SUBS = "subs"
        ;
}
