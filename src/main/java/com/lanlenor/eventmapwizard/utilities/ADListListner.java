/*
 * Callback that AdListAPI uses to hand back its parsed ad list and the chosen banner image and
 * link.
 */
package com.lanlenor.eventmapwizard.utilities;

import com.lanlenor.eventmapwizard.bean.AdListData;

import java.util.ArrayList;

public interface ADListListner {

    public void getADList(ArrayList<AdListData> adList);

    public void getADBanner(String adBanner, String adLink);

}
