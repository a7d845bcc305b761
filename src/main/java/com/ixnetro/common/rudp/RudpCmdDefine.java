/*
 * Integer command type codes for the RUDP protocol, grouped by feature with comments. As interface
 * fields they are implicitly public, static and final, so classes can read them by name or by
 * implementing the interface.
 */
package com.ixnetro.common.rudp;

public interface RudpCmdDefine {
	/**
	 * Request and reply pairs such as login with login_ack and ping with pong take adjacent
	 * numbers.
	 */
	int cmd_type_login = 1;
	int cmd_type_login_ack = 2;
	int cmd_type_exit = 3;
	int cmd_type_kick = 4;
	int cmd_type_logout = 5;
	int cmd_type_ping = 6;
	int cmd_type_pong = 7;
	int cmd_type_send_msg = 8;
	int cmd_type_facility = 9;
	int cmd_type_broadcast = 10;
	
	
	
	/**
	 * From 11 to 21 the codes step by two, leaving the even numbers in between unassigned.
	 */
	int cmd_type_send_gift = 11;
	int cmd_type_modify_mic = 13;
	int cmd_type_grant_mic = 15;
	int cmd_type_apply_mic = 17;
	int cmd_type_free_mic = 19;
	int cmd_type_ack = 21;
	int cmd_type_game = 22;
	int cmd_type_game_ntf = 23;
	int cmd_type_add_member = 24;
	
	//通知用户搜索
	int cmd_type_broadcast_random = 25;
	
	int cmd_type_p2pchat_invite = 26;
	int cmd_type_p2pchat_accept = 27;
	int cmd_type_p2pchat_reject = 28;
	int cmd_type_p2pchat_disconnect = 29;
	
	//互动对战
	int cmd_type_group_join = 29;
	int cmd_type_group_exit = 30;
	int cmd_type_set_chorus = 31;
	int cmd_type_set_dancing = 32;
	int cmd_type_set_duty =33;
	int cmd_type_modify_room = 34;
	int cmd_type_set_mic_state = 35;
	int cmd_type_change_state = 36;
	int cmd_type_msg_ack = 37;
	
	//联系人服务
	int cmd_type_online_list = 38;
	int cmd_type_contact_list = 39;
	int cmd_type_profile = 40;
	int cmd_type_force_out = 41;
	int cmd_type_mod_relation_ack = 42; //取消关注返回
	int cmd_type_mod_relation_ntf = 43;    //关注通知
	int cmd_type_add_sublist = 44; //增加子列表
	int cmd_type_add_sublist_ack = 45; 
	int cmd_type_mod_sublist = 46;
	int cmd_type_mod_sublist_ack = 57;
	int cmd_type_del_sublist = 48;
	int cmd_type_del_sublist_ack = 49;
	int cmd_type_mod_contact = 50;
	int cmd_type_mod_contact_ack = 51;
	int cmd_type_mod_profile = 52;
	int cmd_type_get_profile = 53;
	int cmd_type_get_contact_list = 54;
	int cmd_type_mod_contact_setting = 55; //对联系人的属性设置
	int cmd_type_mod_relation = 56; //取消关注
	//状态通知
	int cmd_type_ntfy_state = 60;
	int cmd_type_mod_contact_setting_ack = 61;
	int cmd_type_mod_profile_ack = 62;
	//请求添加好友
	int cmd_type_auth_addbuddy = 63;
	int cmd_type_auth_addbuddy_ack = 64;
	//通知进入群组成功
	int cmd_type_ntfy_join = 68;
	//通知进入群组失败
	int cmd_type_ntfy_join_fail = 69;
	int cmd_type_ntfy_kick = 70;
	int cmd_type_ntfy_exit = 71;
	int cmd_type_change_mds = 72;
	int cmd_type_func_list=73;
	
	/**
	 * 74 and 75 are not assigned here.
	 */
	int cmd_type_insert_mic =76;
	int cmd_type_mic_state =77;
	int cmd_type_get_profile_list = 79;
	
	int cmd_type_media_data = 81;
	
	int cmd_type_member_list = 82;
	
	/**
	 * Batch variants of ping and pong.
	 */
	int cmd_type_batch_ping=83;
	int cmd_type_batch_pong=84;
	
	int cmd_type_add_blacklist =85;
	int cmd_type_admin_req =86;
	 
}
