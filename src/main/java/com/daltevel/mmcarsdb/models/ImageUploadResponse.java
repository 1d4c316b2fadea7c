/*
 * Upload result: a success flag plus the stored image's id, file name and creation time.
 */
package com.daltevel.mmcarsdb.models;

public class ImageUploadResponse {

    public boolean success;
    public Image image;
    public class Image {
        public  long id;
        public String image_file_name;
        public String created_at;
    }
}
