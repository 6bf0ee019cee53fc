/*
 * Shows one chapter page, a local HTML asset, in a WebView chosen from the fragment arguments.
 * onCreate copies the positions and array names out of the arguments. onCreateView turns them into
 * an asset path through string-array resources and loads it. The first non-negative position among
 * chapter, subchapter and sub-subchapter decides the source, and the others are ignored.
 */
package com.landetia.firstaid;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ChapterDetailsFragment extends Fragment {

    /**
     * Each position stays -1 unless its argument key is present. onCreateView reads -1 as "not
     * this kind of page".
     */
    int chapterPosition = -1;
    int subchapterPosition = -1;
    int subSubchapterPosition = -1;
    String subchapterFile = "";
    String subSubchapterFile = "";
    Bundle arguments;
    /**
     * Finds a string array by its resource name at runtime and returns the entry at index, or an
     * empty string when the array is empty. index must lie within the array, or the array access
     * throws.
     */
    private String getArrayItem(String arrayName,int index) {
        String packageName = this.getContext().getPackageName();
        Resources resources = this.getResources();
        String[] subchapters;
        int subchaptersResId = resources.getIdentifier(arrayName, "array", packageName);
        if (subchaptersResId >= 0) {
            subchapters = this.getActivity().getResources().getStringArray(subchaptersResId);
            if (subchapters.length > 0) {
                return subchapters[index];
            } else
                return "";
        }
        return "";
    }
    /**
     * Maps a top-level chapter row to its asset file through file_names, so file_names must list
     * one entry per chapter row in the same order. For example, chapterPosition 0 yields
     * file_names[0].
     */
    private String getFileName(){
        String[] file_names = this.getActivity().getResources().getStringArray(R.array.file_names);
        if(file_names.length > 0)
            return file_names[chapterPosition];
        return "";
    }
    /**
     * Does the same lookup as getArrayItem. onCreateView loads its result from the www subfolder
     * of the assets.
     */
    private String getSubfolderArrayItem(String arrayName,int index) {
        String packageName = this.getContext().getPackageName();
        Resources resources = this.getResources();
        String[] subchapters;
        int subchaptersResId = resources.getIdentifier(arrayName, "array", packageName);
        if (subchaptersResId >= 0) {
            subchapters = this.getActivity().getResources().getStringArray(subchaptersResId);
            if (subchapters.length > 0) {
                return subchapters[index];
            } else
                return "";
        }
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chapter_details, container, false);
        WebView wvChapterDetails = (WebView)view.findViewById(R.id.wvChapterDetails);
        WebSettings webSettings = wvChapterDetails.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The branch order sets precedence. With chapter_position 2 and subchapter_position 0 both
        // present, only the chapter file is loaded.
        if(chapterPosition >= 0){
            wvChapterDetails.loadUrl("file:///android_asset/" + getFileName());
        }
        else if(subchapterPosition >= 0){
            // Example: subchapter_file "subchapter_file_3" with position 1 loads the second entry
            // of that array from the asset root.
            wvChapterDetails.loadUrl("file:///android_asset/" +getArrayItem(subchapterFile,subchapterPosition));
        }
        else if(subSubchapterPosition >= 0){
            wvChapterDetails.loadUrl("file:///android_asset/www/" + getSubfolderArrayItem(subSubchapterFile,subSubchapterPosition));
        }
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        wvChapterDetails.setWebViewClient(new WebViewClient());
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        arguments = this.getArguments();
        if(arguments != null) {
            // containsKey is checked first because getInt returns 0 for a missing key. That 0
            // would pass the >= 0 tests in onCreateView as a real position.
            chapterPosition = arguments.containsKey("chapter_position") ? arguments.getInt("chapter_position") : -1;
            subchapterPosition = arguments.containsKey("subchapter_position") ? arguments.getInt("subchapter_position") : -1;
            subSubchapterPosition = arguments.containsKey("sub_subchapter_position") ? arguments.getInt("sub_subchapter_position") : -1;
            subchapterFile = arguments.containsKey("subchapter_file") ? arguments.getString("subchapter_file") : "";
            subSubchapterFile= arguments.containsKey("sub_subchapter_file") ? arguments.getString("sub_subchapter_file") : "";
        }
    }
}
