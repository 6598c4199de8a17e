package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen that the splash routes to; its features are not part of this code.
 */
public class MainActivity extends AppCompatActivity {
}
