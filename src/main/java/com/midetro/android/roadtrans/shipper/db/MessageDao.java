/*
 * Maps Message2 objects to rows of the message table and back for BaseDao, which supplies the
 * database helper and table-level operations. Every row is tagged with AppInfo.getUserName() as
 * user_id, and every query and where clause filters on it, so each signed-in user reads only their
 * own rows. Times are stored with '/' and returned with '-', and image lists are stored as one
 * '|'-joined string.
 */
package com.midetro.android.roadtrans.shipper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.dao.BaseDao;
import com.midetro.android.roadtrans.shipper.db.DbSchema.TableMessage;
import com.midetro.android.roadtrans.shipper.deal.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息表数据访问操作
 *
 */

public class MessageDao extends BaseDao<Message2> {

    public MessageDao(Context context) {
        super(context);
    }

    /**
     * Returns a new helper, while getHelper returns the shared singleton; BaseDao decides where
     * each is used.
     */
    @Override
    protected SQLiteOpenHelper createHelper(Context context) {
        return new ShipperDbHelper(context);
    }

    @Override
    protected SQLiteOpenHelper getHelper(Context context) {
        return ShipperDbHelper.getInstance(context);
    }

    @Override
    protected List<Message2> queryMessages(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);

        // Indexes are looked up once per query; a column missing from the result gives -1.
        final int messageId = cursor.getColumnIndex(TableMessage.MESSAGE_ID);
        final int time = cursor.getColumnIndex(TableMessage.TIME);
        final int senderId = cursor.getColumnIndex(TableMessage.SENDER_ID);
        final int sender = cursor.getColumnIndex(TableMessage.SENDER);
        final int columnReceiver = cursor.getColumnIndex(TableMessage.COLUMN_RECEIVER);
        final int columnReceiverid = cursor.getColumnIndex(TableMessage.COLUMN_RECEIVER_ID);
        final int title = cursor.getColumnIndex(TableMessage.TITLE);
        final int summary = cursor.getColumnIndex(TableMessage.SUMMARY);
        final int content = cursor.getColumnIndex(TableMessage.CONTENT);
        final int data = cursor.getColumnIndex(TableMessage.DATA);
        final int images = cursor.getColumnIndex(TableMessage.IMAGES);
        final int uri = cursor.getColumnIndex(TableMessage.URI);
        final int type = cursor.getColumnIndex(TableMessage.TYPE);
        final int read = cursor.getColumnIndex(TableMessage.READ);

        List<Message2> items = new ArrayList<>();

        while(cursor.moveToNext()) {
            Message2 message = new Message2();

            // Read as int, matching the INTEGER column.
            message.setMessageId(cursor.getInt(messageId));
            // Undoes the '-' to '/' swap made in toContentValues, so callers always see '-'.
            message.setTime(cursor.getString(time).replace('/', '-'));
            message.setSenderId(cursor.getString(senderId));
            message.setSender(cursor.getString(sender));
            message.setColumnReceiver(cursor.getString(columnReceiver));
            message.setColumnReceiverId(cursor.getString(columnReceiverid));
            message.setTitle(cursor.getString(title));
            message.setSummary(cursor.getString(summary));
            message.setContent(cursor.getString(content));
            message.setData(cursor.getString(data));
            message.setUri(cursor.getString(uri));
            message.setType(cursor.getInt(type));
            // Only a stored 1 counts as read; 0 or any other number reads as unread.
            message.setRead(cursor.getInt(read) == 1);

            String imgs = cursor.getString(images);

            // A null or empty string leaves images unset on the message; "x|y" gives ["x", "y"].
            if(imgs != null && !imgs.isEmpty()) {
                // images are stored joined by a literal '|'
                message.setImages(imgs.split("\\|"));
            }

            items.add(message);
        }

        cursor.close();

        return items;
    }

    @Override
    protected String getTableName() {
        return TableMessage.NAME;
    }

    @Override
    protected String buildWhereById(Message2 item) {
        // A row is identified by message_id together with user_id, which is always
        // AppInfo.getUserName(). This is the same pair the unique index covers.
        return String.format("%s=%s and %s='%s'",
                TableMessage.MESSAGE_ID, item.getMessageId(), TableMessage.USER_ID, AppInfo.getUserName());
    }

    /**
     * Picks the query by argument count: fewer than two gives null, two are offset and count,
     * three or more are sender id, offset and count with extras ignored. Rows are this user's,
     * newest time first; for example (20, 10) skips 20 rows and returns up to 10. Arguments go
     * into the SQL text through their string form.
     */
    @Override
    @SafeVarargs
    protected final <T> String buildQuery(T... queryParams) {
        if(queryParams == null || queryParams.length < 2){
            return null;
        }
        else if(queryParams.length == 2) {
            // Lists this user's messages except those whose sender_id is the user name or "SYS".
            return String.format("select * from %s where %s='%s' and ifnull(%s,'')<>'%s' and ifnull(%s,'')<>'%s' order by %s desc limit %s,%s", TABLE_NAME,
                    TableMessage.USER_ID,AppInfo.getUserName(),
                    TableMessage.SENDER_ID, AppInfo.getUserName(),
                    TableMessage.SENDER_ID,"SYS",
                    TableMessage.TIME,
                    queryParams[0],queryParams[1]);
        }
        else {
            // Three-argument form: only messages whose sender_id equals queryParams[0].
            return  String.format("select * from %s where %s='%s' and %s='%s' order by %s desc limit %s,%s", TABLE_NAME,
                    TableMessage.USER_ID,AppInfo.getUserName(),
                    TableMessage.SENDER_ID, queryParams[0],
                    TableMessage.TIME,
                    queryParams[1],queryParams[2]);
        }
    }

    @Override
    protected ContentValues toContentValues(Message2 item) {

        ContentValues values = new ContentValues();

        // A null item yields empty values.
        if(item != null) {
            // user_id is always the user name, the value every query and where clause filters on.
            values.put(TableMessage.USER_ID, AppInfo.getUserName());
            // The message_id and user_id pair is unique under the index, so the same message
            // cannot be inserted twice for one user.
            values.put(TableMessage.MESSAGE_ID, item.getMessageId());

            // Turns '-' into '/', undone in queryMessages; buildQuery orders by this stored text.
            values.put(TableMessage.TIME, item.getTime().replace('-', '/'));
            values.put(TableMessage.SENDER_ID, item.getSenderId());
            values.put(TableMessage.SENDER, item.getSender());
            values.put(TableMessage.COLUMN_RECEIVER, item.getColumnReceiver());
            values.put(TableMessage.COLUMN_RECEIVER_ID, item.getColumnReceiverId());
            values.put(TableMessage.TITLE, item.getTitle());
            values.put(TableMessage.SUMMARY, item.getSummary());
            values.put(TableMessage.CONTENT, item.getContent());
            values.put(TableMessage.DATA, item.getData());
            values.put(TableMessage.URI, item.getUri());
            values.put(TableMessage.TYPE, item.getType());
            // Stored as 1 or 0, which queryMessages turns back into a boolean.
            values.put(TableMessage.READ, item.isRead() ? 1 : 0);

            // With no images the column is not put, so an insert leaves it null and an update
            // leaves the stored value as it was.
            if(item.getImages() != null && item.getImages().length > 0) {
                StringBuilder builder = new StringBuilder();

                for(String image : item.getImages()) {
                    builder.append(image).append("|");
                }

                // Drops the trailing separator: ["x", "y"] builds "x|y|" and stores "x|y".
                builder.deleteCharAt(builder.length() - 1);

                values.put(TableMessage.IMAGES, builder.toString());
            }

        }
        return values;
    }
}
