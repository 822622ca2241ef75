/*
 * Defines the local SQLite schema as string constants: database name and version, the column names
 * of the single message table, and the SQL that builds or alters it. ShipperDbHelper runs
 * CREATE_STATEMENTS on a fresh database and UPGRADE_STATEMENTS when moving from version 1 to 2. A
 * fresh version 2 database already gets sender_id, column_receiver and column_receiver_id from the
 * create statement, so the three ALTER statements only run against version 1 tables.
 */
package com.midetro.android.roadtrans.shipper.db;

/**
 * 货主端数据库表结构定义
 */

public interface DbSchema {
    /**
     * 数据库版本
     */
    int VERSION = 2;

    /**
     * File name passed to SQLiteOpenHelper; changing it opens a separate, empty database.
     */
    String DB_NAME = "shipper.db";

    /*
    数据库创建语句
     */
    String[] CREATE_STATEMENTS = {
            SqlStatements.CREATE_MESSAGE_TABLE,
            SqlStatements.CREATE_MESSAGE_INDEX
    };
    /*
    数据库升级语句
     */
    String[] UPGRADE_STATEMENTS = {
            SqlStatements.ADD_SENDER_ID,
            SqlStatements.ADD_COLUMN_RECEIVER_ID,
            SqlStatements.ADD_COLUMN_RECEIVER
    };

    /**
     * Column names shared by the create SQL, the unique index and MessageDao's reads and writes.
     */
    interface TableMessage {
        String NAME = "message";

        /**
         * Integer primary key, so SQLite assigns it as the row id when an insert leaves it out, as
         * MessageDao does.
         */
        String ID = "_id";
        /**
         * 信息id
         */
        String MESSAGE_ID = "message_id";
        /**
         * 信息发送时间
         */
        String TIME = "time";
        /**
         * 信息发送者
         */
        String SENDER = "sender";
        /**
         * 信息题目
         */
        String TITLE = "title";
        /**
         * 摘要信息
         */
        String SUMMARY = "summary";
        /**
         * 发送简要文本
         */
        String CONTENT = "content";
        /**
         * 引申数据
         */
        String DATA = "data";
        /**
         * 消息携带的图片
         */
        String IMAGES = "images";
        /**
         * 消息携带的uri
         */
        String URI = "uri";
        /**
         * 发送者id
         */
        String SENDER_ID = "sender_id";
        /**
         * 信息类型
         */
        String TYPE = "type";
        /**
         * 是否已读标记
         */
        String READ = "read";
        /**
         * 用户标识
         */
        String USER_ID = "user_id";
        /**
         * Added to version 1 tables by UPGRADE_STATEMENTS, as are COLUMN_RECEIVER_ID and
         * SENDER_ID.
         */
        String COLUMN_RECEIVER = "column_receiver";
        String COLUMN_RECEIVER_ID = "column_receiver_id";
    }

    /**
     * String.format fills placeholders in order, so the create statement's 17 arguments must line
     * up with its 17 slots: table name, _id INTEGER PRIMARY KEY, message_id INTEGER NOT NULL, nine
     * TEXT columns from time to sender_id, type and read as INTEGER, then user_id, column_receiver
     * and column_receiver_id as TEXT. The unique index on message_id and user_id rejects a second
     * row for the same message and user.
     */
    interface SqlStatements {
        /*
        消息表创建语句
         */
        String CREATE_MESSAGE_TABLE = String.format("CREATE TABLE IF NOT EXISTS %s ( " +
                        "%s INTEGER PRIMARY KEY, %s INTEGER NOT NULL, " +
                        " %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER," +
                        "%s TEXT,%s TEXT, %s TEXT)",
                TableMessage.NAME,
                TableMessage.ID,
                TableMessage.MESSAGE_ID,
                TableMessage.TIME,
                TableMessage.SENDER,
                TableMessage.TITLE,
                TableMessage.SUMMARY,
                TableMessage.CONTENT,
                TableMessage.DATA,
                TableMessage.IMAGES,
                TableMessage.URI,
                TableMessage.SENDER_ID,
                TableMessage.TYPE,
                TableMessage.READ,
                TableMessage.USER_ID,
                TableMessage.COLUMN_RECEIVER,
                TableMessage.COLUMN_RECEIVER_ID
        );

        /*
        消息表索引创建语句
         */
        String CREATE_MESSAGE_INDEX = String.format("CREATE UNIQUE INDEX %s ON %s(%s, %s);",
                "messageuni", TableMessage.NAME, TableMessage.MESSAGE_ID, TableMessage.USER_ID);

        /*
        消息表新增SENDER_ID字段
         */
        String ADD_SENDER_ID = String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
                TableMessage.NAME, TableMessage.SENDER_ID);

        /*
        消息表新增COLUMN_RECEIVER_ID栏目
         */
        String ADD_COLUMN_RECEIVER_ID = String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
                TableMessage.NAME, TableMessage.COLUMN_RECEIVER_ID);

        /*
        消息表新增COLUMN_RECEIVER栏目
         */
        String ADD_COLUMN_RECEIVER = String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
                TableMessage.NAME, TableMessage.COLUMN_RECEIVER);
    }
}
