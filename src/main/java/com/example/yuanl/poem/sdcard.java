/*
 * Lets the user browse the device file system and pick a .txt file. onCreate applies a light or
 * night theme from a stored counter. getDataInList then reads the folder to show from the "sdcard"
 * preferences (default "/"), saves its absolute path back as "path", and fills the shared list
 * with a path header, prefixed folder names and .txt names. onItemClick rebuilds a full path from
 * that saved "path" and the clicked row. A readable folder is stored under "root" and the activity
 * restarts itself; an existing file opens a confirm dialog whose yes button stores the file's path
 * and name and closes the activity.
 */
package com.example.yuanl.poem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class sdcard extends Activity implements AdapterView.OnItemClickListener{



    ListView sdlist;
    Context context = this;
    /**
     * Backing list shared by reference with the adapter; getDataInList fills it after setAdapter
     * has already been called.
     */
    ArrayList<String> myList = new ArrayList<String>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SharedPreferences qiehuansp = getSharedPreferences("catalogue", Context.MODE_PRIVATE);
        int qiehuancount= qiehuansp.getInt("qiehuan", 0);
        // An even counter selects the light theme and an odd one the night theme; setTheme has to
        // run before setContentView to take effect. A negative odd count gives -1, so neither
        // branch runs and the default theme stays.
        if(qiehuancount % 2 == 0 )  setTheme(R.style.Theme_Light);
        else if(qiehuancount % 2 == 1)  setTheme(R.style.Theme_Night);



        setContentView(R.layout.activity_sdcard);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);



        sdlist=findViewById(R.id.sdlist);

        sdlist.setAdapter(new MyBaseAdapter(context, myList));

        sdlist.setOnItemClickListener(this);


        getDataInList();




        Intent returnIntent = new Intent();
        // The result is set up front, so every later finish, from the yes button, the restart or
        // back, reports RESULT_OK with an empty intent.
        setResult(RESULT_OK, returnIntent);

    }




    @Override
    public void onItemClick(AdapterView<?> adapter, View parent,final int position, long id) {


        final SharedPreferences sharedPref = getSharedPreferences("sdcard",Context.MODE_PRIVATE);
        // Unlike sharedPref, this editor writes to the activity's own preferences file, so keys
        // put through it land there and not in "sdcard".
        final  SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();



        final String path= sharedPref.getString("path","");


       // Appends a slash: "/sdcard" becomes "/sdcard/", and the root "/" becomes "//".
       String newpath=path.replace(path,path+"/");


       final String text=adapter.getItemAtPosition(position).toString();

        // Swaps the folder prefix for the parent path, so "文件夹   Music" becomes "/sdcard/Music";
        // quoteReplacement keeps any $ or \ in the path literal. File rows carry no prefix and
        // stay bare names.
        final String newtext=text.replaceFirst("文件夹   ",Matcher.quoteReplacement(newpath));


        System.out.println(newtext);

        File file= new File(newtext);

        if (file.isDirectory())
        {


            if (file.canRead())
            {
                    editor.putString("root", newtext);
                    editor.commit();

                    // Reopen this activity so the list shows the chosen folder
                    Handler handler = new Handler();
                     // After 250 ms a fresh instance starts and this one finishes, so onCreate and
                     // getDataInList run again from an empty list.
                     handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent restart = new Intent(sdcard.this, sdcard.class);
                            startActivity(restart);
                            finish();
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                        }
                    },250);


            }
            else Toast.makeText(getApplicationContext(),"需要root才能打开",Toast.LENGTH_SHORT).show();
        }

        else
        {

            final String txt= text.replaceFirst("",Matcher.quoteReplacement(newpath));


            final File txtfile= new File(txt);


            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog);


            Button yes = dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    int addtext= sharedPref.getInt("addtext",0);
                    addtext++;
                    // Drops the last four characters, the ".txt" suffix the list filter requires,
                    // so "poem.txt" gives "poem".
                    String textname=text.substring(0, text.length()-4);
                    editor.putString("textpath", txt);
                    editor.putString("textname",textname);
                    editor.putInt("addtext", addtext);
                    editor.commit();
                    finish();


                }
            });


            Button no = dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                }
            });



            // The dialog appears only when the rebuilt path names an existing file; otherwise the
            // click does nothing.
            if(txtfile.exists())
                dialog.show();



        }
    }



    private void getDataInList() {

        final SharedPreferences sharedPref = getSharedPreferences("sdcard",Context.MODE_PRIVATE);
        final  SharedPreferences.Editor editor = sharedPref.edit();

        final String rootname = sharedPref.getString("root", "/");
        File root = new File(rootname);

        // listFiles gives null when the root is gone or can't be read; the list then holds only
        // the path header.
        File[] files = root.listFiles();

        String r= root.getAbsolutePath();

        // Saved so onItemClick can rebuild full paths from the bare names shown in the list.
        editor.putString("path", r);
        editor.commit();

        // The header is always the first row, so folder and file rows start at position 1.
        myList.add("路径:"+r);


        String type=".txt";

        for (int count = 0; files != null && count < files.length; count++) {

            File singlefile= files[count].getAbsoluteFile();

            String singlefilepath=singlefile.getAbsolutePath();

            if(singlefile.isDirectory()) myList.add("文件夹   "+files[count].getName());



            else if(singlefilepath.length() > 4)
            {
                // Compares the last four characters case-sensitively, so a name ending in ".TXT"
                // is not listed.
                String s=singlefilepath.substring(singlefilepath.length()-4);


                if(s.equals(type))  myList.add(files[count].getName());


            }




        }


    }



    /**
     * Resets the "sdcard" preferences: root goes back to "/", putting null removes path and
     * textpath, and the name and counter are cleared.
     */
    private void restorePrefs() {

        SharedPreferences sharedPref = getSharedPreferences("sdcard",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("root", "/");
        editor.putString("path", null);
        editor.putString("textname", "");
        editor.putString("textpath", null);
        editor.putInt("addtext", 0);
        editor.commit();


    }


    public class MyBaseAdapter extends BaseAdapter {

        ArrayList<String> myList = new ArrayList<String>();

        LayoutInflater inflater;
        Context context;

        public MyBaseAdapter(Context context, ArrayList<String> myList) {
            this.myList = myList;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public Object getItem(int position) {
            return myList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so onItemClick relies on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder mViewHolder=null;
            // A row is inflated only when there is none to recycle; recycled rows reuse the holder
            // stored in their tag.
            if(convertView == null) {

                convertView = inflater.inflate(R.layout.sdlist, parent, false);
                mViewHolder = new MyViewHolder(convertView);
                convertView.setTag(mViewHolder);

            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            Object currentListData = getItem(position);

            mViewHolder.sdtext.setText(currentListData.toString());

            return convertView;

        }



        /**
         * Looks up the row's TextView and applies the cached font once per inflated row, not on
         * every bind.
         */
        private class MyViewHolder {
            TextView sdtext;
            public MyViewHolder(View item) {


                sdtext = item.findViewById(R.id.sdtext);

                Typeface typeface = FontCache.get("text.TTF", context);
                sdtext.setTypeface(typeface);

            }
        }



    }

    class ListData {


        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
