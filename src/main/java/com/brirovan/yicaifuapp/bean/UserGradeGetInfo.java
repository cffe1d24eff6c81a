package com.brirovan.yicaifuapp.bean;

/**
 * The user's points, experience and level, and the share link with the recommend code.
 */
public class UserGradeGetInfo {
    private int score;
    private int exp;
    private int level;
    private String recommendCode;
    /**
     * shareUrl and recommendCode come separately; the code is not joined into the url here.
     */
    private String shareUrl;

    public int getScore() {
        return score;
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
