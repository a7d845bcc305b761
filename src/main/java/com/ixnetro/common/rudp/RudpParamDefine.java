/*
 * Numbers the parameters of an rudp command: each constant is the key under which one field is
 * stored in the HashMap<Integer, String> maps that handlers such as RudpSendresSrvImpl.doBusi
 * receive, with every value carried as a string, list values using the separators shown in the
 * docs such as "uid:nickname:facever|...". The keys run from 1 to 213 and then take 222, 232, 235
 * and 236, with no constants for the numbers in between. Some meanings appear under more than one
 * number, such as target id at 22, 27 and 44, session id at 17 and 75, and additional time at 53
 * and 180, so pick the key the peer actually reads. The constants are boxed Integer objects, so
 * compare them with equals: == compares references, and only values from -128 to 127 are
 * guaranteed to be shared instances.
 */
package com.ixnetro.common.rudp;

/**
 * rudp通用参数定义
 *
 */
public interface RudpParamDefine {
    /**
     * 1 命令
     */
    public static final Integer cmd_param_cmd_type = 1;
    /**
     * 2 子命令
     */
    public static final Integer cmd_param_subcmd = 2;
    /**
     * 3 字符串错误码
     */
    public static final Integer cmd_param_code = 3;
    /**
     * 4 房间id
     */
    public static final Integer cmd_param_rid = 4;
    /**
     * 5 用户id
     */
    public static final Integer cmd_param_uid = 5;
    /**
     * 6 用户Userlist: "uid:nickname:facever|..."
     */
    public static final Integer cmd_param_user_list = 6;
    /**
     * 7 房间信息roomInfo: "roomid:serverid:name:topic:secret|channelid?type?bitrate|channelid?type?bitrate"
     */
    public static final Integer cmd_param_room_info = 7;
    /**
     * 8 媒体服务信息
     */
    public static final Integer cmd_param_mds_info = 8;
    /**
     * 9 麦序Miclist: "micid:uid:state;..."
     */
    public static final Integer cmd_param_mic_list = 9;
    /**
     * 10 list:...
     */
    public static final Integer cmd_param_apply_list = 10;
    /**
     * 11 最后一首歌: "songid:uid:state"
     */
    public static final Integer cmd_param_last_song = 11;
    /**
     * 12 媒体服务器版本
     */
    public static final Integer cmd_param_mds_ver = 12;
    /**
     * 13 麦序版本
     */
    public static final Integer cmd_param_mic_ver = 13;
    /**
     * 14 被踢用户ID
     */
    public static final Integer cmd_param_kicked_id = 14;
    /**
     * 15 管理员id
     */
    public static final Integer cmd_param_admin_id = 15;
    /**
     * 16 Micid
     */
    public static final Integer cmd_param_mic_id = 16;
    /**
     * 17 会话id
     */
    public static final Integer cmd_param_sess_id = 17;
    /**
     * 18 字符串属性
     */
    public static final Integer cmd_param_sns_str = 18;
    /**
     * 19 消息方向
     */
    public static final Integer cmd_param_msg_direction = 19;
    /**
     * 20 密文数据
     */
    public static final Integer cmd_param_crypt_data = 20;
    /**
     * 21 申请时间
     */
    public static final Integer cmd_param_apply_time = 21;
    /**
     * 22 目标id
     */
    public static final Integer cmd_param_to_id = 22;   
    /**
     * 23 终端类型
     */
    public static final Integer cmd_param_tm_cli = 23;
    /**
     * 24 消息协议版本
     */
    public static final Integer cmd_param_msg_ver = 24;
    /**
     * 25 功能列表
     */
    public static final Integer cmd_param_func_list = 25;   
    /**
     * 26 消息
     */
    public static final Integer cmd_param_msg = 26;
    /**
     * 27 目标id
     */
    public static final Integer cmd_param_dst_id = 27;
    /**
     * 28 源id
     */
    public static final Integer cmd_param_src_id = 28;
    /**
     * 29 消息类型
     */
    public static final Integer cmd_param_msg_type = 29;
    /**
     * 30 私有标志
     */
    public static final Integer cmd_param_priv_flag = 30;
    /**
     * 31 分组id,"cindex#cid"
     */
    public static final Integer cmd_param_gid = 31;
    /**
     * 32 时间
     */
    public static final Integer cmd_param_time = 32;
    /**
     * 33 收到了多少送花id
     */
    public static final Integer cmd_param_rcv_id = 33;
    /**
     * 34 送花名字
     */
    public static final Integer cmd_param_rcv_name = 34;
    /**
     * 35 送礼物id
     */
    public static final Integer cmd_param_gift_id = 35;
    /**
     * 36 数量 
     */
    public static final Integer cmd_param_gift_amount = 36;
    /**
     * 37 用户name
     */
    public static final Integer cmd_param_name = 37;
    /**
     * 38 备注
     */
    public static final Integer cmd_param_note = 38;
    /**
     * 39 性别
     */
    public static final Integer cmd_param_sex = 39;
    /**
     * 40 生日
     */
    public static final Integer cmd_param_birthday = 40;
    /**
     * 41 个人介绍
     */
    public static final Integer cmd_param_intro = 41;
    /**
     * 42 状态
     */
    public static final Integer cmd_param_state = 42;
    /**
     * 43 序号 
     */
    public static final Integer cmd_param_seq = 43;
    /**
     * 44 目标id
     */
    public static final Integer cmd_param_dest_id = 44;
    /**
     * 45 对方id
     */
    public static final Integer cmd_param_peer_id = 45;
    /**
     * 46 参考id
     */
    public static final Integer cmd_param_ref_id = 46;
    /**
     * 47 时间长度
     */
    public static final Integer cmd_param_time_len = 47;
    /**
     * 48 类型
     */
    public static final Integer cmd_param_type = 48;
    /**
     * 49 文本
     */
    public static final Integer cmd_param_text = 49;
    /**
     * 50 mac
     */
    public static final Integer cmd_param_mac = 50;
    /**
     * 51 权限
     */
    public static final Integer cmd_param_right = 51;
    /**
     * 52 区服id
     */
    public static final Integer cmd_param_block_id = 52;
    /**
     * 53 附加时间 session
     */
    public static final Integer cmd_param_addtional_time = 53;
    /**
     * 54 麦序管理模式
     * 0:没有设置自由上麦模式，1：自由上麦，系统分配麦序id
     */
    public static final Integer cmd_param_mic_admin_mode = 54;
    /**
     * 55 目标名称
     */
    public static final Integer cmd_param_dest_name = 55;
    /**
     * 56 跳过鉴权（相同的账号登录不同的房间或者不同的麦序，跳过鉴权过程）
     */
    public static final Integer cmd_param_skip_auth = 56;
    /**
     * 57 上麦模式
     * 0:正常麦序管理，1：抢麦，2：排队麦序
     */
    public static final Integer cmd_param_mic_mode = 57;
    /**
     * 58 音频阻塞
     */
    public static final Integer cmd_param_block_audio = 58;
    /**
     * 59 视频阻塞
     */
    public static final Integer cmd_param_block_video = 59;
    /**
     * 60 超时时间长度
     */
    public static final Integer cmd_param_timeout_len = 60;
    /**
     * 61 魅力值列表: "fid:uid:nickname|..."
     */
    public static final Integer cmd_param_honor_list = 61;
    /**
     * 62 家族列表 identity "cid:cname:headver:identity"
     */
    public static final Integer cmd_param_identify_list = 62;
    /**
     * 63 当前房间内另一麦序用户
     */
    public static final Integer cmd_param_cuser_list = 63;
    /**
     * 64 联系人id
     */
    public static final Integer cmd_param_contact_id = 64;
    /**
     * 65 用户信息
     */
    public static final Integer cmd_param_user_info = 65;
    /**
     * 66 子列表
     */
    public static final Integer cmd_param_sublist_list = 66;
    /**
     * 67 设置 "fn:level:grid:auth" "fn:level:grid:auth|fn:level:grid:auth|..."
     */
    public static final Integer cmd_param_contact_setting = 67;
    /**
     * 68 联系人列表 "cid|cid|..."
     */
    public static final Integer cmd_param_contact_list = 68;
    /**
     * 69 联系人基本信息 "name,sex,birthday,intro" "name,sex,birthday,intro|name,sex,birthday,intro|..."
     */
    public static final Integer cmd_param_basic_info = 69;
    /**
     * 70 在线用户列表
     */
    public static final Integer cmd_param_online_list = 70;
    /**
     * 71 联系人版本
     */
    public static final Integer cmd_param_contact_ver = 71;
    /**
     * 72 显示状态
     */
    public static final Integer cmd_param_display_state = 72;
    /**
     * 73 子列表id
     */
    public static final Integer cmd_param_sublist_id = 73;
    /**
     * 74 子列表name
     */
    public static final Integer cmd_param_sublist_name = 74;
    /**
     * 75 会话id
     */
    public static final Integer cmd_param_mid = 75;
    /**
     * 76 用途
     */
    public static final Integer cmd_param_usage = 76;
    /**
     * 77  cinfo 格式：type:num:mid
     */
    public static final Integer cmd_param_auth_info = 77;
    /**
     * 78 密码
     */
    public static final Integer cmd_param_password = 78;
    /**
     * 79 鉴权模式：0(not support)，1（password），2（vcode + captcha）
     */
    public static final Integer cmd_param_auth_mode = 79;
    /**
     * 80 状态列表
     */
    public static final Integer cmd_param_state_list = 80;
    /**
     * 81 修改类型
     */
    public static final Integer cmd_param_mod_type = 81;
    /**
     * 82 拒绝信息 
     */
    public static final Integer cmd_param_reject_info = 82;
    /**
     * 83 信息
     */
    public static final Integer cmd_param_info = 83;
    /**
     * 84 扣款
     */
    public static final Integer cmd_param_withdraw = 84;
    /**
     * 85 余额
     */
    public static final Integer cmd_param_balance = 85;
    /**
     * 86 抽奖结果
     */
    public static final Integer cmd_param_lucky_res = 86;
    /**
     * 87 中奖金额
     */
    public static final Integer cmd_param_lucky_money = 87;
    /**
     * 88 多媒体网关服务器信息
     */
    public static final Integer cmd_param_tm_sgs = 88;
    /**
     * 89 忽略用户id，在通知中使用
     */
    public static final Integer cmd_param_exit_id = 89;
    /**
     * 90 番剧成员列表
     */
    public static final Integer cmd_param_member_list = 90;
    /**
     * 91 番剧角色列表
     */
    public static final Integer cmd_param_duty_list = 91;
    /**
     * 92 歌曲合唱id
     */
    public static final Integer cmd_param_chorus = 92;
    /**
     * 93 舞会id
     */
    public static final Integer cmd_param_dancing = 93;
    /**
     * 94 值数据
     */
    public static final Integer cmd_param_value = 94;
    /**
     * 95 activity房间id
     */
    public static final Integer cmd_param_act_rid = 95;
    /**
     * 96 房间展示区
     */
    public static final Integer cmd_param_showarea = 96;
    /**
     * 97 前端RIP
     */
    public static final Integer cmd_param_rip = 97;
    /**
     * 98 前端rport
     */
    public static final Integer cmd_param_rport = 98;
    /**
     * 99 ver版本
     */
    public static final Integer cmd_param_ver = 99;
    /**
     * 100 请求耗时
     */
    public static final Integer cmd_param_costtime = 100;
    /**
     * 101 开始记时戳
     */
    public static final Integer cmd_param_startstamp = 101;
    /**
     * 102 调用记时戳
     */
    public static final Integer cmd_param_calstamp = 102;
    /**
     * 103 返回记时戳
     */
    public static final Integer cmd_param_retstamp = 103;
    /**
     * 104 服务端鉴权
     */
    public static final Integer cmd_param_dkey = 104;
    /**
     * 105 时间戳
     */
    public static final Integer cmd_param_timestamp = 105;
    /**
     * 106 幸运红包 lucky number
     */
    public static final Integer cmd_param_lucky_number = 106;
    /**
     * 107 幸运红包 grand money
     */
    public static final Integer cmd_param_grand_money = 107;
    /**
     * 108 进入mode
     */
    public static final Integer cmd_param_enter_mode = 108;
    /**
     * 109 消息控制
     */
    public static final Integer cmd_param_msg_control = 109;
    /**
     * 110 视频控制
     */
    public static final Integer cmd_param_video_control = 110;
    /**
     * 111 音频控制
     */
    public static final Integer cmd_param_audio_control = 111;
    /**
     * 112 播控制
     */
    public static final Integer cmd_param_play_control = 112;
    /**
     * 113 发音频
     */
    public static final Integer cmd_param_send_audio = 113;
    /**
     * 114 发视频
     */
    public static final Integer cmd_param_send_video = 114;
    /**
     * 115 识别文本id
     */
    public static final Integer cmd_param_ims_id = 115;
    /**
     * 116 IM发送类型
     */
    public static final Integer cmd_param_send_type = 116;
    /**
     * 117 vod url
     */
    public static final Integer cmd_param_media_url = 117;
    /**
     * 118 vod 标题
     */
    public static final Integer cmd_param_media_name = 118;
    /**
     * 119 vod player id
     */
    public static final Integer cmd_param_author = 119;
    /**
     * 120 vod creator
     */
    public static final Integer cmd_param_creator = 120;
    /**
     * 121 幸运房间标志
     */
    public static final Integer cmd_param_is_lucky = 121;
    /**
     * 122 头像隐藏标志
     */
    public static final Integer cmd_param_is_hide = 122;
    /**
     * 123 pk自动邀请开启标志
     */
    public static final Integer cmd_param_pauto = 123;
    /**
     * 124 pk送花房间id
     */
    public static final Integer cmd_param_flower_id = 124;
    /**
     * 125 话题自动开启标志
     */
    public static final Integer cmd_param_tauto = 125;
    /**
     * 126 pk邀请id
     */
    public static final Integer cmd_param_invite = 126;
    /**
     * 127  鉴权token
     */
    public static final Integer cmd_param_auth_tk = 127;
    /**
     * 128 用户权限信息
     */
    public static final Integer cmd_param_privilege = 128;
    /**
     * 129 国家代码
     */
    public static final Integer cmd_param_nation_cid = 129;
    /**
     * 130 省份代码
     */
    public static final Integer cmd_param_province_cid = 130;
    /**
     * 131 城市代码
     */
    public static final Integer cmd_param_city_cid = 131;
    /**
     * 132 头像表
     */
    public static final Integer cmd_param_image = 132;
    /**
     * 133 血型
     */
    public static final Integer cmd_param_blood = 133;
    /**
     * 134 脸型
     */
    public static final Integer cmd_param_face = 134;
    /**
     * 135 多媒体网关服务器账单信息
     */
    public static final Integer cmd_param_tm_bill = 135;
    /**
     * 136 多媒体网关服务器DB信息
     */
    public static final Integer cmd_param_tm_db = 136;
    /**
     * 137 测试信息
     */
    public static final Integer cmd_param_debug = 137;
    /**
     * 138 资源池状态
     */
    public static final Integer cmd_param_pool_stat = 138;
    /**
     * 139 收到钻石数量
     */
    public static final Integer cmd_param_rcv_balance = 139;
    /**
     * 140  关联命令
     */
    public static final Integer cmd_param_related_cmd = 140;
    /**
     * 141 用户等级
     */
    public static final Integer cmd_param_level = 141;
    /**
     * 142 用户积分
     */
    public static final Integer cmd_param_score = 142;
    /**
     * 143 车辆列表
     */
    public static final Integer cmd_param_car = 143;
    /**
     * 144 房屋列表
     */
    public static final Integer cmd_param_house = 144;
    /**
     * 145 玄关列表
     */
    public static final Integer cmd_param_citizen = 145;
    /**
     * 146 关系列表
     */
    public static final Integer cmd_param_relation = 146;
    /**
     * 147 教育列表
     */
    public static final Integer cmd_param_teacher = 147;
    /**
     * 148 脸型版本
     */
    public static final Integer cmd_param_face_ver = 148;
    /**
     * 149 鉴权问题
     */
    public static final Integer cmd_param_auth_question = 149;
    /**
     * 150 鉴权应答
     */
    public static final Integer cmd_param_auth_answer = 150;
    /**
     * 151 播放器ui配置信息
     */
    public static final Integer cmd_param_ui_config = 151;
    /**
     * 152 房间钱数
     */
    public static final Integer cmd_param_money = 152;
    /**
     * 153 用户code
     */
    public static final Integer cmd_param_cid = 153;
    /**
     * 154 家族code
     */
    public static final Integer cmd_param_dept_cid = 154;
    /**
     * 155 家族邀请人code
     */
    public static final Integer cmd_param_orig_cid = 155;
    /**
     * 156 房间职位
     */
    public static final Integer cmd_param_position = 156;
    /**
     * 157 音频用户id，形如：mic序号：uid
     */
    public static final Integer cmd_param_audio_id = 157;
    /**
     * 158 视频用户id,形如 mic序号：uid
     */
    public static final Integer cmd_param_video_id = 158;
    /**
     * 159 上主流音频数
     */
    public static final Integer cmd_param_audio_num = 159;
    /**
     * 160 上主流视频数
     */
    public static final Integer cmd_param_video_num = 160;
    /**
     * 161 通用id
     */
    public static final Integer cmd_param_id = 161;
    /**
     * 162 通用IP地址
     */
    public static final Integer cmd_param_ip = 162;
    /**
     * 163 通用端口
     */
    public static final Integer cmd_param_port = 163;
    /**
     * 164 mic状态
     */
    public static final Integer cmd_param_mic_state = 164;
    /**
     * 165 owner用户id
     */
    public static final Integer cmd_param_owner = 165;
    /**
     * 166 freetype
     */
    public static final Integer cmd_param_free_type = 166;
    /**
     * 167 房间
     */
    public static final Integer cmd_param_capacity = 167;
    /**
     * 168 家族用户code
     */
    public static final Integer cmd_param_dist_cid = 168;
    /**
     * 169 通知
     */
    public static final Integer cmd_param_notify = 169;
    /**
     * 170 水印用户列表
     */
    public static final Integer cmd_param_media_control = 170;
    /**
     * 171 上次鉴权日期
     */
    public static final Integer cmd_param_online_time = 171;
    /**
     * 172 房间大小
     */
    public static final Integer cmd_param_video_layout = 172;
    /**
     * 173 卡片版本
     */
    public static final Integer cmd_param_card_version = 173;
    /**
     * 174 背景版本
     */
    public static final Integer cmd_param_back_version = 174;
    /**
     * 175 多媒体连接url信息
     */
    public static final Integer cmd_param_media_link = 175;
    /**
     * 176 机构权限
     */
    public static final Integer cmd_param_room_right = 176;
    /**
     * Key 177; with 178 and 179 it fills the numbers between 176 and 180, and changing any of
     * these numbers changes which entry of the parameter map is read or written.
     */
    public static final Integer cmd_param_resd_right = 177;
    /**
     * Key 178.
     */
    public static final Integer cmd_param_dist_right = 178;
    /**
     * Key 179.
     */
    public static final Integer cmd_param_dept_right = 179;
    /**
     * 180 附加时间
     */
    public static final Integer cmd_param_additional_time = 180;
    /**
     * 181 剩余时间
     */
    public static final Integer cmd_param_time_left = 181;
    /**
     * 182 有无视频
     */
    public static final Integer cmd_param_has_video = 182;
    /**
     * 183 有无音频
     */
    public static final Integer cmd_param_has_audio = 183;
    /**
     * 184 视频流宽度
     */
    public static final Integer cmd_param_video_width = 184;
    /**
     * 185 视频流高度
     */
    public static final Integer cmd_param_video_height = 185;
    /**
     * 186 客户端地址
     */
    public static final Integer cmd_param_cli_mid = 186;
    /**
     * 187 发送者id，用在rudp协议上
     */
    public static final Integer cmd_param_snd_id = 187;
    /**
     * 188 返回地址
     */
    public static final Integer cmd_param_req_mid = 188;
    /**
     * 189 途径的服务器
     */
    public static final Integer cmd_param_via = 189;
    /**
     * 190 服务器集合
     */
    public static final Integer cmd_param_server_list = 190;
    /**
     * 191 测试模式
     */
    public static final Integer cmd_param_test_mode = 191;
    /**
     * 192 目标房间id
     */
    public static final Integer cmd_param_to_rid = 192;
    /**
     * 193 目标用户id
     */
    public static final Integer cmd_param_to_uid = 193;
    /**
     * 194 目标情族deptcid
     */
    public static final Integer cmd_param_to_dept_id = 194;
    /**
     * 195 目标情族distcid
     */
    public static final Integer cmd_param_to_dist_id = 195;
    /**
     * 196 红包包数
     */
    public static final Integer cmd_param_rpkgnum = 196;
    /**
     * 197 pk积分
     */
    public static final Integer cmd_param_popval = 197;
    /**
     * 198 pk用户PO
     */
    public static final Integer cmd_param_pouid = 198;
    /**
     * 199 用户PO
     */
    public static final Integer cmd_param_upoid = 199;
    /**
     * 200 pk口啊
     */
    public static final Integer cmd_param_potype = 200;
    /**
     * 201 出错信息
     */
    public static final Integer cmd_param_err = 201;
    /**
     * 202 负载（用于平台码率协商等）
     */
    public static final Integer cmd_param_payload = 202;
    /**
     * 203 音频采样率
     */
    public static final Integer cmd_param_audio_samplerate = 203;
    /**
     * 204 音频通道数（2：双通道，1：单通道）
     */
    public static final Integer cmd_param_audio_channels = 204;
    /**
     * 205 计数
     */
    public static final Integer cmd_param_count = 205;
    /**
     * 206 会话信息列表
     */
    public static final Integer cmd_param_session_list = 206;
    /**
     * 207 多命令返回每一个的结果
     */
    public static final Integer cmd_param_arg1 = 207;
    /**
     * 208 多命令返回每一个的结果
     */
    public static final Integer cmd_param_arg2 = 208;
    /**
     * 209 多命令返回每一个的结果
     */
    public static final Integer cmd_param_arg3 = 209;
    /**
     * 210 多命令返回每一个的结果
     */
    public static final Integer cmd_param_arg4 = 210;
    /**
     * 211 多命令返回每一个的结果
     */
    public static final Integer cmd_param_arg5 = 211;
    /**
     * 212 多命令返回每一个的结果
     */
    public static final Integer cmd_param_arg6 = 212;
    /**
     * 213 多命令返回每一个的结果
     */
    public static final Integer cmd_param_arg7 = 213;
    /**
     * 222 套餐列表
     */
    public static final Integer cmd_param_group_list = 222;
    /**
     * 232 AdminCmd
     */
    public static final Integer cmd_param_admin_cmd = 232;
    /**
     * 235 RoundInfo
     */
    public static final Integer cmd_param_round_info = 235;
    /**
     * 236 wage 薪水 msg
     */
    public static final Integer cmd_param_wage_info = 236;
    
}
