// Stand-in for the FishBun image picker library: hands the pick to the system picker and answers
// with the picked Uris as an ArrayList<Uri> under "intent_path".
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class PickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_MIN_COUNT = "min_count";
    static final String EXTRA_LIMIT_TEXT = "limit_text";
    static final String EXTRA_NOTHING_TEXT = "nothing_text";
    static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";

    private static final int REQUEST_PICK = 1;

    private int maxCount;
    private int minCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, Integer.MAX_VALUE);
        minCount = intent.getIntExtra(EXTRA_MIN_COUNT, 1);
        getWindow().setStatusBarColor(intent.getIntExtra(EXTRA_STATUS_BAR_COLOR, getWindow().getStatusBarColor()));
        // After a configuration change the system picker is still open; don't start a second one.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Picks past the maximum are dropped here after the fact, while FishBun refuses each
            // selection beyond the limit.
            if (uris.size() > maxCount) {
                uris.subList(maxCount, uris.size()).clear();
                Toast.makeText(this, getIntent().getStringExtra(EXTRA_LIMIT_TEXT), Toast.LENGTH_SHORT).show();
            }
            // Too few picks end this stub with a cancel, while FishBun keeps its picker open and
            // shows the message.
            if (uris.size() < minCount) {
                Toast.makeText(this, getIntent().getStringExtra(EXTRA_NOTHING_TEXT), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, resultFor(uris));
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The read grant from the system picker belongs to this activity and ends when it finishes, so
     * the Uris also go in the ClipData with the read flag to pass the grant on to the caller.
     */
    private Intent resultFor(ArrayList<Uri> uris) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("intent_path", uris);
        if (!uris.isEmpty()) {
            ClipData clip = ClipData.newRawUri(null, uris.get(0));
            for (int i = 1; i < uris.size(); i++) {
                clip.addItem(new ClipData.Item(uris.get(i)));
            }
            result.setClipData(clip);
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return result;
    }
}
