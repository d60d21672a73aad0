/*
 * Extends the shared User entity with what a friend entry needs on top of it. These are the tag
 * this user holds from the current user's side, a role, an avatar flag, a channel uid and an
 * account state. toString appends these to the parent's text.
 */
package com.nearme.play.common.model.data.entity;

import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;

public class FriendUser extends User {

	/**
	 * {@link com.oplus.play.middleware.comp.common.module.data.entity.UserTags}
	 */
	private UserTags userTagFromMe;
	
	/**
	 * Starts at -1 rather than 0, so getRole returns -1 for a friend whose role was never set.
	 */
	private int role = -1;

	private boolean accountAvatar;

	private String channelUid;

	private int userAccountState;

	public boolean getAccountAvatar() {
		return accountAvatar;
	}

	public String getChannelUid() {
		return channelUid;
	}


	public int getRole() {
		return role;
	}
	
	public int getUserAccountState() {
		return userAccountState;
	}
	
	public UserTags getUserTagFromMe() {
		return userTagFromMe;
	}

	public void setAccountAvatar(boolean accountAvatar) {
		this.accountAvatar = accountAvatar;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}


	public void setRole(int role) {
		this.role = role;
	}
	
	public void setUserAccountState(int userAccountState) {
		this.userAccountState = userAccountState;
	}

	public void setUserTagFromMe(UserTags userTagFromMe) {
		this.userTagFromMe = userTagFromMe;
	}

	@Override
	public String toString() {
		// The parent's text and "FriendUser{" are joined with no separator. userAccountState is
		// wrapped in quotes even though it is an int.
		return super.toString() + "FriendUser{" +
				"UserTagFromMe=" + userTagFromMe +
				", role=" + role +
				", accountAvatar=" + accountAvatar +
				", channelUid='" + channelUid + '\'' +
				", userAccountState='" + userAccountState + '\'' +
				'}';
	}

}
