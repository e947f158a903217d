/*
 * Message record with an id, a body and a read flag that can travel in a Parcel. Identity is the
 * id alone: equals and hashCode ignore body and read, which lets the sets in the data classes
 * merge copies of the same message.
 */
package com.elvebex.datamanager;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    private int     messageId = 0;
    private String  body = "";
    private boolean read = false;

    public static final Parcelable.Creator<Message> CREATOR       = new Creator() {

        public Message fromParcel(Parcel in) {
            return new Message(in);
        }

        public Message[] newMessageArray(int size) {
            return new Message[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newMessageArray(size);
        }
    };

    public Message() {
    }

    /**
     * Reads in the order writeToParcel writes: body, id, then read as 1 or 0; changing one order
     * without the other mixes up the fields.
     */
    private Message(Parcel in) {
        this.body = in.readString();
        this.messageId = in.readInt();
        this.read = in.readInt() == 1;

    }

    /**
     * Copies all three fields; the copy equals the original because the ids match.
     */
    public Message(Message message) {
        this.body = message.body;
        this.messageId = message.messageId;
        this.read = message.read;
    }

    public String getBody() {
        return body;
    }

    public void setMessageId(int id) {
        this.messageId = id;
    }

    public void setBody(String value) {
        this.body = value;
    }

    public void setRead(boolean value) {
        this.read = value;
    }

    public boolean isRead() {
        return this.read;
    }

    public int getMessageId() {
        return messageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Message) {

            return ((Message) other).messageId == messageId;

        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes, matching equals; id 3 hashes to 60.
        return 20 * messageId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeInt(messageId);
        dest.writeInt(read ? 1:0);
    }
}
