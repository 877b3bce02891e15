/*
 * Lists the video-ad lifecycle events, each with a readable description and a numeric id.
 */
package com.velbedor;

public enum VideoAdsState {
    /**
     * Ids run from 0 to 7 in declaration order, so reordering the constants changes ordinal() but
     * not GetId().
     */
    AdsLoaded("Ads loaded",0),
    AdsLoadedFailed("Ads load failed",1),
    AdsStartPlay("Ads start play.",2),
    AdsPlayEnd("Ads play end.",3),
    AdsPlayFailed("Ads play failed.",4),
    AdsPlayClosed("Close the ads.",5),
    AdsSendAward("Send award.",6),
    AdsClick("Click Ads.",7)
    ;
    private final String description;
    private final int id;
    VideoAdsState(String _des,int _id)
    {
        description = _des;
        id = _id;
    }

    public  String GetDescription()
    {
        return description;
    }

    public int GetId(){return  id;}
}
