package com.lanlenor.eventmapwizard.fragment;

/**
 * The weather entry of the event hub's menu (shown only when it has a link): the page of that
 * link ("URL" argument), as WebViewFragment shows a link.
 */
public class WeatherFragment extends WebViewFragment {
}
