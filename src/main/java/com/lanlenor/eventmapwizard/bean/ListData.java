/*
 * An empty base type, so that different list items such as ListSection share one type.
 */
package com.lanlenor.eventmapwizard.bean;

public class ListData {
}
