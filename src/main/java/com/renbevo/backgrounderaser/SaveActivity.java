package com.renbevo.backgrounderaser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the picture just saved; tapping it opens the saved file in ViewImageActivity.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        // "path" is null when saving failed; the picture still shows, but there is no file to view.
        final String path = getIntent().getStringExtra("path");
        ImageView imageResult = findViewById(R.id.imageResult);
        // Shows the bitmap held in MyApplication, not the saved file read back.
        imageResult.setImageBitmap(MyApplication.finalBitmap);
        imageResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path != null) {
                    // ViewImageActivity takes a list and a start index; here it is a one-file list
                    // opened at index 0.
                    ArrayList<File> imageList = new ArrayList<>();
                    imageList.add(new File(path));
                    Intent intent = new Intent(SaveActivity.this, ViewImageActivity.class);
                    // An ArrayList of File is Serializable, so it travels in the intent as a
                    // serializable extra.
                    intent.putExtra("imageList", imageList);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });
    }
}
