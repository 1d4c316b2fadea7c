/*
 * Request body for one listing image: the content type, original filename and image string, nested
 * under an image key.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class CreateListingImage implements Serializable {

    public class CreateListingImageObject implements Serializable {

        public String content_type;
        public String original_filename;
        public String image;
    }

    public CreateListingImageObject image;

}
