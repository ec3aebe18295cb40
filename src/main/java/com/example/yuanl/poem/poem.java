/*
 * Shows one short quote on a themed, custom-font screen and then moves on to the catalogue
 * activity after 800 ms. onCreate picks the theme from the "catalogue" preferences before
 * inflating the layout, then calls showPoem before posting the delayed switch. showPoem writes the
 * fixed list of quotes into the "user" table and reads back the row at index "rt", a counter kept
 * in this activity's own preferences. It then stores the counter plus one, so each launch moves
 * one row further on. restorePrefs sets that counter back to zero.
 */
package com.example.yuanl.poem;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class poem extends Activity {
    TextView poemtext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme depends on the parity of "qiehuan" in the "catalogue" preferences: even means
        // light and odd means night. It must be set before setContentView so the layout inflates
        // with it. In Java a negative odd value gives qiehuancount % 2 == -1 (for example
        // -3 % 2 == -1), which matches neither branch and leaves the default theme.
        SharedPreferences qiehuansp = getSharedPreferences("catalogue",MODE_PRIVATE);
        int qiehuancount = qiehuansp.getInt("qiehuan",0);
        System.out.println("撒发生飞洒发生发"+qiehuancount);
        if(qiehuancount%2==0){
            setTheme(R.style.Theme_Light);
        }else if( qiehuancount%2==1){
            setTheme(R.style.Theme_Night);
        }

        setContentView(R.layout.activity_poem);

        // Runs right after setContentView so the screen fades in rather than using the default
        // activity transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        poemtext=findViewById(R.id.poemtext);
        // The same "text.TTF" typeface is applied on the reading screen, so the quote and the book
        // text share one font.
        Typeface typeface = FontCache.get("text.TTF",this);
        poemtext.setTypeface(typeface);

        // showPoem() runs on the UI thread before the timer is posted, so the text is already set
        // when the 800 ms delay starts.
        try {
            showPoem();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The Handler is created on the UI thread, so run() also executes on the UI thread after
        // the 800 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(poem.this,catalogue.class);
                startActivity(i);
                // finish() removes this screen from the back stack, so pressing back in the
                // catalogue does not return to the quote.
                poem.this.finish();
                // Called after finish() so the closing of this screen also uses the fade animation
                // instead of the default exit transition.
                poem.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 800);

    }

    /**
     * Reads the counter, inserts the quotes, reads one row back by position, then saves the
     * incremented counter. The insert and read steps must stay in this order, because the read
     * handle is opened only after the write handle is closed.
     */
    private void showPoem( )throws InterruptedException{
        poemtext=findViewById(R.id.poemtext);
        // getPreferences uses a file private to this activity, separate from the "catalogue" file
        // read in onCreate, so "rt" is not shared with other screens.
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // The editor comes from a second getPreferences call, but it targets the same
        // activity-private file as settings.
        SharedPreferences.Editor editor=getPreferences(MODE_PRIVATE).edit();
        // Defaults to 0 when the key was never written, so the first launch reads the first row.
        int s=settings.getInt("rt",0);


        Db db=new Db(this);
        // A single writable handle is used for every insert below and is closed before the read.
        SQLiteDatabase dbWrite=db.getWritableDatabase();
        ContentValues cv=new ContentValues();
        // Each ContentValues sets only the "poem" column, and the "\n" characters inside the
        // strings become line breaks in the TextView.
        cv.put("poem","陌上花开\n可缓缓归矣\n");
        // Every call to showPoem runs all of these inserts again, so the table grows by the same
        // set of rows on each launch.
        dbWrite.insert("user",null,cv);
        ContentValues cv1=new ContentValues();
        cv1.put("poem","余生请你指教");
        dbWrite.insert("user",null,cv1);
        ContentValues cv2=new ContentValues();
        cv2.put("poem","人生有何胜利可言？\n挺住意味着一切！\n");
        dbWrite.insert("user",null,cv2);
        ContentValues cv3=new ContentValues();
        cv3.put("poem","只要你要\n只要我有");
        dbWrite.insert("user",null,cv3);
        ContentValues cv4=new ContentValues();
        cv4.put("poem","岂能尽如人意\n但求无愧于心");
        dbWrite.insert("user",null,cv4);
        ContentValues cv5=new ContentValues();
        cv5.put("poem","答案很长\n我得用一生去回答你");
        dbWrite.insert("user",null,cv5);
        ContentValues cv6=new ContentValues();
        cv6.put("poem","有你在\n也不是什么都不怕\n比如说怕你不会一直在\n");
        dbWrite.insert("user",null,cv6);
        ContentValues cv7=new ContentValues();
        cv7.put("poem","海不会不蓝\n我不会不在");
        dbWrite.insert("user",null,cv7);
        ContentValues cv8=new ContentValues();
        cv8.put("poem","留下来\n或者我跟你走");
        dbWrite.insert("user",null,cv8);
        ContentValues cv9=new ContentValues();
        cv9.put("poem","为了这次相聚\n我连见面时的呼吸\n都曾反复练习");
        dbWrite.insert("user",null,cv9);
        ContentValues cv10=new ContentValues();
        cv10.put("poem","春天该很好\n你若尚在场");
        dbWrite.insert("user",null,cv10);
        ContentValues cv11=new ContentValues();
        cv11.put("poem","但愿你的道路漫长\n充满奇迹\n充满发现");
        dbWrite.insert("user",null,cv11);
        ContentValues cv12=new ContentValues();
        cv12.put("poem","所有神的属性中\n我最同情的是\n神不能自杀");
        dbWrite.insert("user",null,cv12);
        ContentValues cv13=new ContentValues();
        cv13.put("poem","世界就是这样告终\n不是嘭的一响\n而是嘘的一声");
        dbWrite.insert("user",null,cv13);
        ContentValues cv14=new ContentValues();
        cv14.put("poem","我明白你会来\n所以我等\n");
        dbWrite.insert("user",null,cv14);
        ContentValues cv15=new ContentValues();
        cv15.put("poem","你走\n我不送你\n你来\n无论多大风多大雨\n我要去接你\n");
        dbWrite.insert("user",null,cv15);
        ContentValues cv16=new ContentValues();
        cv16.put("poem","盖士人读书\n第一要有志\n第二要有识\n第三要有恒");
        dbWrite.insert("user",null,cv16);
        ContentValues cv17=new ContentValues();
        cv17.put("poem","为天地立心\n为生民立命\n为往圣继绝学\n为万世开太平");
        dbWrite.insert("user",null,cv17);
        ContentValues cv18=new ContentValues();
        cv18.put("poem","你没有如期归来\n而这也正是离别的意义");
        dbWrite.insert("user",null,cv18);
        ContentValues cv19=new ContentValues();
        cv19.put("poem","我从不做谁的第二选择");
        dbWrite.insert("user",null,cv19);
        ContentValues cv20=new ContentValues();
        cv20.put("poem","我想作诗\n写雨\n写夜的相思\n写你\n写不出");
        dbWrite.insert("user",null,cv20);
        ContentValues cv21=new ContentValues();
        cv21.put("poem","为你\n千千万万遍");
        dbWrite.insert("user",null,cv21);
        ContentValues cv22=new ContentValues();
        cv22.put("poem","哪里会有人喜欢孤独\n不过是不喜欢失望");
        dbWrite.insert("user",null,cv22);
        ContentValues cv23=new ContentValues();
        cv23.put("poem","Most men die at 27\nwe just bury them at 72");
        dbWrite.insert("user",null,cv23);
        ContentValues cv24=new ContentValues();
        cv24.put("poem","如果没有见过太阳\n我本可以忍受黑暗");
        dbWrite.insert("user",null,cv24);
        ContentValues cv25=new ContentValues();
        cv25.put("poem","永远年轻\n永远热泪盈眶");
        dbWrite.insert("user",null,cv25);
        ContentValues cv26=new ContentValues();
        cv26.put("poem","知行合一");
        dbWrite.insert("user",null,cv26);
        ContentValues cv27=new ContentValues();
        cv27.put("poem","躲了一辈子的雨 \n雨会不会很难过");
        dbWrite.insert("user",null,cv27);
        ContentValues cv28=new ContentValues();
        cv28.put("poem","那时候我们有梦\n关于文学\n关于爱情\n关于环游世界的旅行\n如今我们深夜饮酒\n杯子碰在一起\n都是梦破碎的声音");
        dbWrite.insert("user",null,cv28);
        ContentValues cv29=new ContentValues();
        cv29.put("poem","春风十里\n不如你");
        dbWrite.insert("user",null,cv29);
        ContentValues cv30=new ContentValues();
        cv30.put("poem","In me the tiger sniffs the rose");
        dbWrite.insert("user",null,cv30);
        ContentValues cv31=new ContentValues();
        cv31.put("poem","十年饮冰 \n难凉热血");
        dbWrite.insert("user",null,cv31);
        ContentValues cv32=new ContentValues();
        cv32.put("poem","如果可以\n没有如果也可以");
        dbWrite.insert("user",null,cv32);
        ContentValues cv33=new ContentValues();
        cv33.put("poem","怕什么真理无穷\n进一寸有一寸的欢喜");
        dbWrite.insert("user",null,cv33);
        ContentValues cv34=new ContentValues();
        cv34.put("poem","已识乾坤大\n犹怜草木青");
        dbWrite.insert("user",null,cv34);
        ContentValues cv35=new ContentValues();
        cv35.put("poem","凡不能毁灭我的\n必使我强大");
        dbWrite.insert("user",null,cv35);
        ContentValues cv36=new ContentValues();
        cv36.put("poem","我不是多怕死\n我只是不想这么活");
        dbWrite.insert("user",null,cv36);
        ContentValues cv37=new ContentValues();
        cv37.put("poem","情不知所起\n一往而深");
        dbWrite.insert("user",null,cv37);
        ContentValues cv38=new ContentValues();
        cv38.put("poem","我们都生活在阴沟里\n但仍有人仰望星空");
        dbWrite.insert("user",null,cv38);
        ContentValues cv39=new ContentValues();
        cv39.put("poem","成功只有一种\n那就是用自己喜欢的方式度过一生");
        dbWrite.insert("user",null,cv39);
        ContentValues cv40=new ContentValues();
        cv40.put("poem","最好的老师不是兴趣\n而是生存");
        dbWrite.insert("user",null,cv40);
        ContentValues cv41=new ContentValues();
        cv41.put("poem","你去学校了\n我们就随便吃了");
        dbWrite.insert("user",null,cv41);
        ContentValues cv42=new ContentValues();
        cv42.put("poem","道之所在\n虽千万人逆之\n吾往矣");
        dbWrite.insert("user",null,cv42);
        ContentValues cv43=new ContentValues();
        cv43.put("poem","草在结它的种子\n风在摇它的叶子\n我们站着\n不说话\n就十分美好");
        dbWrite.insert("user",null,cv43);
        ContentValues cv44=new ContentValues();
        cv44.put("poem","我不能选择那最好的\n是那最好的选择我\n");
        dbWrite.insert("user",null,cv44);
        ContentValues cv45=new ContentValues();
        cv45.put("poem","你微微地笑着，\n不同我说什么话，\n而我觉得，\n为了这个，\n我已等待得久了。");
        dbWrite.insert("user",null,cv45);
        ContentValues cv46=new ContentValues();
        cv46.put("poem","生如夏花之绚烂\n死如秋叶之静美\n");
        dbWrite.insert("user",null,cv46);
        ContentValues cv47=new ContentValues();
        cv47.put("poem","我相信你的爱\n让这句话做我的最后的话");
        dbWrite.insert("user",null,cv47);
        ContentValues cv48=new ContentValues();
        cv48.put("poem","其实还有一句(๑¯ω¯๑)");
        dbWrite.insert("user",null,cv48);
        ContentValues cv49=new ContentValues();
        cv49.put("poem","我爱你");
        dbWrite.insert("user",null,cv49);

        // Closes the write handle before a separate readable handle is opened for the query.
        dbWrite.close();

        SQLiteDatabase dbRead=db.getReadableDatabase();
        // There is no selection and no ORDER BY, so the cursor covers every row in SQLite's
        // default order, and position s indexes into that sequence.
        Cursor c=dbRead.query("user",null,null,null,null,null,null);
        c.moveToPosition(s);
        // The column index is looked up by name, so the read does not depend on where "poem" sits
        // among the table's columns.
        String str=c.getString(c.getColumnIndex("poem"));
        poemtext.setText(str);
        c.close();
        dbRead.close();
        // For example, with rt = 3 the row at position 3 is shown and 4 is stored for the next
        // launch.
        s=s+1;
        editor.putInt("rt",s);
        // commit() writes synchronously, so the new counter is saved before onCreate goes on to
        // post the delayed switch.
        editor.commit();

    }

    /**
     * Resets the counter so the next showPoem() shows position 0 again.
     */
    private void restorePrefs() {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor=getPreferences(MODE_PRIVATE).edit();
        // Writes 0 rather than removing the key, and getInt's default is also 0, so both give the
        // same result.
        editor.putInt("rt",0);
        editor.commit();
    }

}
