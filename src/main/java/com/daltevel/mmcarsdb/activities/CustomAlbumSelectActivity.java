package com.daltevel.mmcarsdb.activities;

import com.sjd.multipleimageselect.activities.AlbumSelectActivity;

/**
 * The photo picker on Android 13 and later, where ImageUploadFragment has asked for
 * READ_MEDIA_IMAGES instead of the storage permission. Same contract as the library's picker:
 * at most the "limit" extra of images, returned as the "images" extra.
 */
public class CustomAlbumSelectActivity extends AlbumSelectActivity {
}
