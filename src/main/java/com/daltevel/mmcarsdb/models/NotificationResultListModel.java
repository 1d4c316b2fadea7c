/*
 * Wraps a list of notifications. Each has body, content, image and icon paths, a title, a read
 * value, a user id, creation and update times, and a nested data block holding type, id, keyword
 * and query. All fields are private and reached through getters and setters. Each nested type is
 * an inner class, so a NotificationResultModel needs an enclosing list model and a
 * NotificationDataModel needs an enclosing NotificationResultModel. The toString methods chain, so
 * printing the list prints every notification and its data block.
 */
package com.daltevel.mmcarsdb.models;

import java.util.ArrayList;
import java.util.List;

public class NotificationResultListModel {

    /**
     * No setter exists, so the reference is fixed after construction, but the list itself can
     * still change through getData.
     */
    private ArrayList<NotificationResultModel> data;

    /**
     * Stores the given list as is; passing null makes getData return null and toString print
     * data=null.
     */
    public NotificationResultListModel(ArrayList<NotificationResultModel> data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, typed as List, so changes a caller makes to it show up in
     * this model.
     */
    public List<NotificationResultModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NotificationResultListModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Inner class: create it with listModel.new NotificationResultModel(...), since it holds a
     * reference to a NotificationResultListModel.
     */
    public class NotificationResultModel {
        private String body;

        private String content;

        private String image_path;

        private String icon_path;

        private String title;

        /**
         * An int rather than a boolean; this class gives its values no meaning and passes them
         * through getRead and setRead unchanged.
         */
        private int read;

        private NotificationDataModel data;

        private int user_id;

        /**
         * Stored in a 32-bit int, so values above 2147483647 cannot be held.
         */
        private int created_at_in_unix;

        /**
         * Both timestamps are Strings set by the constructor; this class never parses or compares
         * them.
         */
        private String created_at, updated_at;

        /**
         * Copies every argument into its field with no checks, so null strings and a null data
         * block are kept as given.
         */
        public NotificationResultModel(String body, String content, String image_path, String icon_path, String title, int read, NotificationDataModel data, int user_id, int created_at_in_unix, String created_at, String updated_at) {
            this.body = body;
            this.content = content;
            this.image_path = image_path;
            this.icon_path = icon_path;
            this.title = title;
            this.read = read;
            this.data = data;
            this.user_id = user_id;
            this.created_at_in_unix = created_at_in_unix;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }

        public String getBody() {
            return body;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getCreated_at_in_unix() {
            return created_at_in_unix;
        }

        public NotificationDataModel getData() {
            return data;
        }

        public String getIcon_path() {
            return icon_path;
        }

        public String getImage_path() {
            return image_path;
        }

        public int getRead() {
            return read;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCreated_at_in_unix(int created_at_in_unix) {
            this.created_at_in_unix = created_at_in_unix;
        }

        public void setData(NotificationDataModel data) {
            this.data = data;
        }

        public void setIcon_path(String icon_path) {
            this.icon_path = icon_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Includes data, which prints through NotificationDataModel.toString, or as data=null when
         * it is absent.
         */
        @Override
        public String toString() {
            return "NotificationResultModel{" +
                    "body='" + body + '\'' +
                    ", content='" + content + '\'' +
                    ", image_path='" + image_path + '\'' +
                    ", icon_path='" + icon_path + '\'' +
                    ", title='" + title + '\'' +
                    ", read=" + read +
                    ", data=" + data +
                    ", user_id=" + user_id +
                    ", created_at_in_unix=" + created_at_in_unix +
                    ", created_at='" + created_at + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    '}';
        }

        /**
         * Inner class of NotificationResultModel, so it must be created through an instance of
         * that class.
         */
        public class NotificationDataModel {
            private String type;
            private String id;
            private String keyword;
            private String query;

            /**
             * Takes type, id, keyword and query in that order, all Strings, with no checks.
             */
            public NotificationDataModel(String type, String id, String keyword, String query) {
                this.type = type;
                this.id = id;
                this.keyword = keyword;
                this.query = query;
            }

            public String getId() {
                return id;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getQuery() {
                return query;
            }

            public String getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setQuery(String query) {
                this.query = query;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public String toString() {
                return "NotificationDataModel{" +
                        "type='" + type + '\'' +
                        ", id='" + id + '\'' +
                        ", keyword='" + keyword + '\'' +
                        ", query='" + query + '\'' +
                        '}';
            }
        }
    }
}
