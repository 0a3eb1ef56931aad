DROP TABLE IF EXISTS t_user;
CREATE TABLE t_user (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT 'user id',
    name VARCHAR(64) NOT NULL COMMENT 'user name',
    status TINYINT NOT NULL DEFAULT 1 COMMENT 'state',
    balance DECIMAL(10, 2) COMMENT 'money',
    create_time DATETIME COMMENT 'created at'
) COMMENT 'users';
DROP TABLE IF EXISTS t_order_tab;
CREATE TABLE t_order_tab (
    order_id INT NOT NULL PRIMARY KEY,
    user_id BIGINT NOT NULL,
    remark TEXT
) COMMENT 'orders';
DROP TABLE IF EXISTS sys_log;
CREATE TABLE sys_log (
    id INT NOT NULL PRIMARY KEY,
    content VARCHAR(255)
) COMMENT 'log';
