package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * The advertiser of a contest; no field of it is read.
 */
public class AdvertiseModel implements Serializable {
}
