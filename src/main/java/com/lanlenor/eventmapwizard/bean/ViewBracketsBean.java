/*
 * Holds one bracket's settings for display: id, name, type, publish flag, third-place match, game
 * count and round-robin subtype. It also carries the reply's success flag, message and module_url.
 * Several values that read as numbers or flags are kept as strings, so callers must parse or
 * compare text.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * This class is used for getting Brackets
 * for viewing Brackets.
 */

public class ViewBracketsBean {
    private String bracket_name;

    private String bracketType;

    /**
     * Defaults to 0 when never set, since an int cannot be null.
     */
    private int id;

    /**
     * Kept as a String, not a boolean; the class fixes no meaning for its values.
     */
    private String is_publish;

    private String match_3rd_place;

    private String message;

    private String module_url;

    /**
     * Stored as text, so a caller needing a count must parse it; Integer.parseInt throws
     * NumberFormatException on null or non-numeric input.
     */
    private String no_of_games;
    private String roundrobin_subtype;

    private boolean success;

    /**
     * Accessor names do not always follow the fields: getBracketName reads bracket_name and
     * getNoOfGames reads no_of_games, while getMatch_3rd_place and getRoundrobin_subtype keep the
     * snake-case spelling.
     */
    public String getBracketName() {
        return bracket_name;
    }

    public String getBracketType() {
        return bracketType;
    }

    public int getId() {
        return id;
    }

    public String getIsPublish() {
        return is_publish;
    }

    public String getMatch_3rd_place() {
        return match_3rd_place;
    }

    public String getMessage() {
        return message;
    }

    public String getModuleUrl() {
        return module_url;
    }

    public String getNoOfGames() {
        return no_of_games;
    }

    public String getRoundrobin_subtype() {
        return roundrobin_subtype;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setBracketName(String bracket_name) {
        this.bracket_name = bracket_name;
    }

    public void setBracketType(String bracketType) {
        this.bracketType = bracketType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPublish(String is_publish) {
        this.is_publish = is_publish;
    }

    public void setMatch_3rd_place(String match_3rd_place) {

        this.match_3rd_place = match_3rd_place;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModuleUrl(String module_url) {
        this.module_url = module_url;
    }

    public void setNoOfGames(String no_of_games) {
        this.no_of_games = no_of_games;
    }

    public void setRoundrobin_subtype(String roundrobin_subtype) {
        this.roundrobin_subtype = roundrobin_subtype;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
