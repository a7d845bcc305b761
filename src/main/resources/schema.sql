-- Tables read by LoadData2Redis. Safe to run again.
CREATE DATABASE IF NOT EXISTS kkimdb1 DEFAULT CHARSET utf8mb4;
CREATE DATABASE IF NOT EXISTS kkroom1 DEFAULT CHARSET utf8mb4;
CREATE DATABASE IF NOT EXISTS cfgdb DEFAULT CHARSET utf8mb4;

CREATE TABLE IF NOT EXISTS kkimdb1.ixnetro_user (
  uid bigint NOT NULL PRIMARY KEY,
  user_name varchar(64) DEFAULT NULL,
  party_id bigint DEFAULT NULL
);

CREATE TABLE IF NOT EXISTS kkimdb1.ixnetro_org (
  org_id bigint NOT NULL PRIMARY KEY,
  org_name varchar(128) DEFAULT NULL
);

CREATE TABLE IF NOT EXISTS kkimdb1.sys_static_data (
  code_key varchar(64) NOT NULL,
  code_value varchar(64) NOT NULL,
  code_name varchar(128) DEFAULT NULL,
  PRIMARY KEY (code_key, code_value)
);

CREATE TABLE IF NOT EXISTS kkroom1.ixnetro_channel (
  channel_id bigint NOT NULL PRIMARY KEY,
  party_id bigint DEFAULT NULL,
  channel_name varchar(128) DEFAULT NULL,
  channel_type int DEFAULT NULL,
  is_public int DEFAULT NULL,
  max_count int DEFAULT NULL,
  admin_uid bigint DEFAULT NULL
);

CREATE TABLE IF NOT EXISTS cfgdb.kk_host (
  host_id int NOT NULL PRIMARY KEY,
  int_ip varchar(64) DEFAULT NULL,
  ext_ip varchar(64) DEFAULT NULL
);

CREATE TABLE IF NOT EXISTS cfgdb.kk_service (
  srv_id int NOT NULL PRIMARY KEY,
  srv_type varchar(16) DEFAULT NULL,
  host_id int NOT NULL,
  udp_port int DEFAULT NULL,
  cluster_id int DEFAULT NULL,
  srv_state int DEFAULT NULL
);
