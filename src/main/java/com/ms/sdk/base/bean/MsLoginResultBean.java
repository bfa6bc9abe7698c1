/*
 * Describes one logged-in account as nested Serializable parts (Player, Account, Session and Game)
 * plus top-level contact and identity fields. Only Player's id and login type have setters, and
 * every other field is exposed through a getter alone.
 */
package com.ms.sdk.base.bean;

import java.io.Serializable;

/**
 * A logged-in account as the gateway describes it (getAccountDetailAndSessionInfo); kept in memory
 * and, serialized, in the login database.
 */
public class MsLoginResultBean implements Serializable {
    /**
     * Each class fixes serialVersionUID at 1, so stored copies stay readable after compatible
     * changes; a field change that breaks the stored form needs the value raised.
     */
    private static final long serialVersionUID = 1L;

    private String phone;
    private String nickName;
    private String realName;
    private String idCard;
    private String currentLoginType;
    private Player player;
    private Account account;
    private Session session;
    private Game game;

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCurrentLoginType() {
        return currentLoginType;
    }

    public Player getPlayer() {
        return player;
    }

    public Account getAccount() {
        return account;
    }

    public Session getSession() {
        return session;
    }

    public Game getGame() {
        return game;
    }

    @Override
    public String toString() {
        // Prints only the player id and phone; a missing Player prints playerId=null instead of
        // throwing.
        return "MsLoginResultBean{playerId=" + (player == null ? null : player.playerId) + ", phone=" + phone + "}";
    }

    public static class Player implements Serializable {
        private static final long serialVersionUID = 1L;

        private String playerId;
        private String isNewComer;
        private String image;
        private String loginType;
        /**
         * A long, unlike the string fields, so it reads 0 when never set.
         */
        private long loginTime;
        private String openId;
        private String unionid;
        /**
         * Typed Object, so whatever it holds must itself be Serializable for the bean to
         * serialize.
         */
        private Object extend;

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public String getIsNewComer() {
            return isNewComer;
        }

        public String getImage() {
            return image;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public String getOpenId() {
            return openId;
        }

        public String getUnionid() {
            return unionid;
        }

        public Object getExtend() {
            return extend;
        }
    }

    public static class Account implements Serializable {
        private static final long serialVersionUID = 1L;

        private int hasPassword;

        public int getHasPassword() {
            return hasPassword;
        }
    }

    /**
     * Carries the session id of the login next to an openId of its own, separate from Player's
     * openId.
     */
    public static class Session implements Serializable {
        private static final long serialVersionUID = 1L;

        private String openId;
        private String sessionId;

        public String getOpenId() {
            return openId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    public static class Game implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;

        public String getId() {
            return id;
        }
    }
}
