/*
 * Turns each web-service operation into a single AsyncHttpRequest construction. Each public method
 * pairs a fixed Constant.REQUESTS tag with a Constant.POST_TYPE method type and passes on the
 * caller's parameter map together with the stored Context. Every method runs on the same Context
 * field, so the constructor used decides what reaches each request. The tag is the same enum type
 * that AsyncTaskListener's completion callbacks receive, which is how one operation is told from
 * another once a call is made.
 */
package com.lanlenor.eventmapwizard.ws;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * <h>CallRequest</h>
 * <p>
 * Class to make Web Service call request from Activity.
 * </p>
 */

public class CallRequest {
    /**
     * Context handed to every request this class builds. With the no-argument or Fragment
     * constructor it stays null, and null is what gets passed on.
     */
    private Context ct;
    /**
     * Set only by the Fragment constructor.
     */
    private Fragment ft;

    public CallRequest() {
    }

    /**
     * The constructor to use before calling any request method below, since each one hands ct to
     * AsyncHttpRequest.
     */
    public CallRequest(Context ct) {
        this.ct = ct;
    }

    public CallRequest(Fragment ft) {
        this.ft = ft;
    }

    /**
     * Every method here has this shape. The constructor call is the whole action and the new
     * AsyncHttpRequest is not kept, so the method returns with nothing to show for the call. Apart
     * from the fixed tag and method type, the map is the only input, and this class does not check
     * its keys or values.
     */
    public void addAnnouncement(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addAnnouncement, Constant.POST_TYPE.POST, map);
    }

    public void addAnnouncer(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addAnnouncer, Constant.POST_TYPE.POST, map);
    }

    public void addContestParticipant(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addContestParticipant, Constant.POST_TYPE.POST, map);
    }

    public void addCustomFieldSize(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addCustomFieldSize, Constant.POST_TYPE.POST, map);
    }

    public void addDivision(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addDivision, Constant.POST_TYPE.POST, map);
    }

    public void addEvent(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addEvent, Constant.POST_TYPE.POST, map);
    }

    public void addGeneralManager(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addGeneralManager, Constant.POST_TYPE.POST, map);
    }

    public void addGroup(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addGroup, Constant.POST_TYPE.POST, map);
    }

    public void addGroupMember(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addGroupMember, Constant.POST_TYPE.POST, map);
    }

    public void addMapMarker(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addMapMarker, Constant.POST_TYPE.POST, map);
    }

    public void addPhotographer(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addPhotographer, Constant.POST_TYPE.POST, map);
    }

    public void addScheduler(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addScheduler, Constant.POST_TYPE.POST, map);
    }

    /**
     * The method name spells Scorekeeper, but the tag is addScoreKeeper, and the enum value is
     * what identifies the request.
     */
    public void addScorekeeper(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.addScoreKeeper, Constant.POST_TYPE.POST, map);
    }

    /**
     * Sent as POST like most operations, even though it only checks a user.
     */
    public void checkUserExist(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.checkUserExist, Constant.POST_TYPE.POST, map);
    }

    public void deleteAnnouncement(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteAnnouncement, Constant.POST_TYPE.POST, map);
    }

    public void deleteAnnouncer(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteAnnouncer, Constant.POST_TYPE.POST, map);
    }

    /**
     * Five operations go out as DELETE: deleteDivision, deleteEvent, deleteGroup, deleteScheduler
     * and deleteScoreKeeper. The other delete methods, such as deleteAnnouncement or
     * deleteGalleryImage, use POST. Switching one to match the others changes the method type
     * AsyncHttpRequest receives.
     */
    public void deleteDivision(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteDivision, Constant.POST_TYPE.DELETE, map);
    }

    public void deleteEvent(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteEvent, Constant.POST_TYPE.DELETE, map);
    }

    public void deleteGalleryImage(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteGalleryImage, Constant.POST_TYPE.POST, map);
    }

    public void deleteGeneralManager(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteGeneralManager, Constant.POST_TYPE.POST, map);
    }

    public void deleteGroup(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteGroup, Constant.POST_TYPE.DELETE, map);
    }

    public void deleteGroupMember(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteGroupMember, Constant.POST_TYPE.POST, map);
    }

    public void deleteMapMarker(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteMapMarker, Constant.POST_TYPE.POST, map);
    }

    public void deletePhotographer(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deletePhotographer, Constant.POST_TYPE.POST, map);
    }

    public void deleteScheduler(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteScheduler, Constant.POST_TYPE.DELETE, map);
    }

    public void deleteScoreKeeper(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.deleteScoreKeeper, Constant.POST_TYPE.DELETE, map);
    }

    public void editAnnouncement(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.editAnnouncement, Constant.POST_TYPE.POST, map);
    }

    public void editDivision(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.editDivision, Constant.POST_TYPE.POST, map);
    }

    /**
     * Eight requests use GET: getARAds, getAnnouncements, getContestParticipants, getContests,
     * getRefereeSchedule, getScheduleList, getUser and getUserProfile.
     */
    public void getARAds(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getARAds, Constant.POST_TYPE.GET, map);
    }

    public void getAnnouncements(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getAnnouncements, Constant.POST_TYPE.GET, map);
    }

    /**
     * A get name does not mean GET. This method and every other get method not in the GET list
     * above are sent as POST with the same kind of map.
     */
    public void getAnnouncerData(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getAnnouncerData, Constant.POST_TYPE.POST, map);
    }

    public void getContestParticipants(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getContestParticipants, Constant.POST_TYPE.GET, map);
    }

    public void getContests(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getContests, Constant.POST_TYPE.GET, map);
    }

    public void getDivisionData(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getDivisionData, Constant.POST_TYPE.POST, map);
    }

    public void getDivisionsForScoreboard(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getDivisionsForScoreboard, Constant.POST_TYPE.POST, map);
    }

    public void getEventDetail(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getEventDetail, Constant.POST_TYPE.POST, map);
    }

    public void getForgotPassword(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getForgotPassword, Constant.POST_TYPE.POST, map);
    }

    public void getGalleryImages(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getGalleryImages, Constant.POST_TYPE.POST, map);
    }

    public void getGeneralManager(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getGeneralManager, Constant.POST_TYPE.POST, map);
    }

    public void getGeneralManagerEvents(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getGeneralManagerEvents, Constant.POST_TYPE.POST, map);
    }

    public void getGroups(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getGroups, Constant.POST_TYPE.POST, map);
    }

    public void getLogin(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getLogin, Constant.POST_TYPE.POST, map);
    }

    /**
     * The tag is resultLoginWithFB, and REQUESTS has no getLoginWithFB value, so any code that
     * matches on the tag for this call must look for resultLoginWithFB.
     */
    public void getLoginWithFB(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.resultLoginWithFB, Constant.POST_TYPE.POST, map);
    }

    public void getMapMarker(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getMapMarker, Constant.POST_TYPE.POST, map);
    }

    public void getMapMarkerEvents(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getMapMarkerEvents, Constant.POST_TYPE.POST, map);
    }

    public void getMyEvents(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getMyEvents, Constant.POST_TYPE.POST, map);
    }

    public void getPhotographerData(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getPhotographerData, Constant.POST_TYPE.POST, map);
    }

    public void getRefereeSchedule(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getRefereeSchedule, Constant.POST_TYPE.GET, map);
    }

    public void getScheduleList(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getScheduleList, Constant.POST_TYPE.GET, map);
    }

    public void getSchedulersData(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getSchedulersData, Constant.POST_TYPE.POST, map);
    }

    /**
     * The tag is getScoreKeepers, not a value named after this method.
     */
    public void getScoreKeepersData(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getScoreKeepers, Constant.POST_TYPE.POST, map);
    }

    public void getUser(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getUser, Constant.POST_TYPE.GET, map);
    }

    public void getUserProfile(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.getUserProfile, Constant.POST_TYPE.GET, map);
    }

    /**
     * The only operation in this class sent as POST_WITH_IMAGE.
     */
    public void updateEventStatus(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.updateEventStatus, Constant.POST_TYPE.POST_WITH_IMAGE, map);
    }

    /**
     * Like every method here, its only payload is the Map<String, String>, and its method type is
     * plain POST.
     */
    public void uploadGalleryImage(Map<String, String> map) {
        new AsyncHttpRequest(ct, Constant.REQUESTS.uploadGalleryImage, Constant.POST_TYPE.POST, map);
    }
}
