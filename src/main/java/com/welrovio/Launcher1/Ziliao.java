/*
 * Second registration step. It collects gender, birthday, height, weight and email, sends them
 * with the session passed from UserReister, and on success stores the whole profile and opens
 * LeftsideHomepageActivity. onAction checks the email and network, shows a cancelable progress
 * dialog and posts saveRunnable to a background HandlerThread. saveProfile fills blank fields with
 * fixed defaults in UserInfo and reads sessionid, pass and userName from the intent's bundle. It
 * posts the profile to /c/updateCustomerInfo, and on state 1 writes the USER_INFO keys that
 * SplashActivity reads at startup.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovio.Launcher2.LeftsideHomepageActivity;
import com.welrovio.calc.DataHelper;
import com.welrovio.Launcher2.UserInfo;
import com.welrovio.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：注册流程    注册用户名 + 填写用户资料
 */
public class Ziliao extends Activity {
	String sessionId;    //sessionID
	private EditText heightEdit;	//身高	
    private EditText weightEdit;		//体重
     private EditText emailEdit;     //电子邮箱 
     private ImageView backButton;  //返回按钮
     private  TextView titleText;   //标题框
     HashMap userInfo = new HashMap();
     private ProgressDialog progressDialog = null;
     /**
      * Sent unchanged as the gender parameter and saved to UserInfo; stays "0" unless another
      * class in the package assigns it.
      */
     String gender="0";
	 /**
	  * The picker's initial date, set to today in onCreate; the month stays zero-based as Calendar
	  * returns it.
	  */
	 int year=0;
	 int month=0;
	 int day=0;
	 EditText birthdayEdit; //生日
	 private Calendar calendar = null;
	 private HashMap sessionMap = new HashMap();
	 private RadioGroup  genderGroup = null;
	 RadioButton maleButton = null; // 男
	 RadioButton femaleButton = null; // 女
	 private Handler handler;
	 Runnable saveRunnable = new LoadDataRunnable(this);
	 private DatePickerDialog.OnDateSetListener dateSetListener =new  DatePickerDialog.OnDateSetListener() {  
		 
		    public void onDateSet(DatePicker datePicker, int year, int month, int day) {  
		    	// DatePicker months are zero-based, hence the plus one: picking 5 March 1990
		    	// writes "1990-3-5", with no zero padding.
		    	birthdayEdit.setText( year + "-" + (month + 1) + "-" + day); 
		    	birthdayEdit.invalidate();
		    }  
	 }; 
	String maleCode;
	String femaleCode;
	 @SuppressLint("NewApi")
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.magess_main);
		  calendar = Calendar.getInstance();
		  year = calendar.get(Calendar.YEAR);
		  month = calendar.get(Calendar.MONTH);
		  day = calendar.get(Calendar.DAY_OF_MONTH);	
		  // A background looper that runs saveRunnable when onAction posts it.
		  HandlerThread thread = new HandlerThread("mythread");
		  thread.start();
		  handler = new Handler(thread.getLooper());
		  initViews();
	 }
	 
	 final  void showDatePicker() {
		 new DatePickerDialog(this, dateSetListener, year, month, day ).show();
	 }
	 
	 /**
	  * 初始化组件
	  */public void initViews(){ 
		    titleText = (TextView) findViewById(R.id.text_back_top_tab);
		    titleText.setText(getText(R.string.ziliao_title));
		    backButton = (ImageView) findViewById(R.id.back_top_tab);
		    backButton.setOnClickListener(new RegisterNavListener(this));
		    genderGroup = (RadioGroup) findViewById(R.id.radiogroup);
		    maleButton = (RadioButton) findViewById(R.id.radio1);
		    femaleButton = (RadioButton) findViewById(R.id.radio2);
		    emailEdit = (EditText) findViewById(R.id.email);
		    weightEdit = (EditText) findViewById(R.id.tzEdit);
		    heightEdit = (EditText) findViewById(R.id.sgEdit);
		    birthdayEdit = (EditText) findViewById(R.id.btriday);
		    genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		    weightEdit.setOnFocusChangeListener(new NoOpFocusListener(this));
		    heightEdit.setOnFocusChangeListener(new NoOpFocusListener2(this));
		    birthdayEdit.setOnFocusChangeListener(new RefreshOnFocusListener(this));
		 
	     }
	 
	  public  void  onAction(View view){
		  switch(view.getId()){
		  case R.id.zhuceBtn://注册按钮
			  // An empty email fails the pattern, so the field is effectively required and the
			  // network check is never reached.
			  if (isValidEmail(emailEdit.getText().toString())) {
				   if(DataHelper.getInstance().isNetworkConnected(this)){
					   progressDialog = ProgressDialog.show(this,"",getString( R.string.Ziliao1_loading),true);
						// Dismissing the spinner does not stop the posted work.
						progressDialog.setCancelable(true);
						handler.post(saveRunnable);
				   }else{	
					      Toast.makeText(this, R.string.Ziliao1_inter, Toast.LENGTH_SHORT).show();
				   }
			} else {
				Toast.makeText(this, R.string.Ziliao1_email, Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		}
	 }
	  
	  //填写用户资料
	  public void saveProfile(){
		  String password=null;
		  String nickname=null; 
		  String email = emailEdit.getText().toString();	
		  String birthday= birthdayEdit.getText().toString();
		  String weight = weightEdit.getText().toString();
			String height = heightEdit.getText().toString();
			// Defaults go only into UserInfo, while the request below still sends the raw,
			// possibly empty text. For example, an empty height saves 165 locally but sends "".
			if(weight!=null && !weight.equals("")){
				UserInfo.weight = weight;
			}else{
				UserInfo.weight ="50";
			}
			if(height!=null && !height.equals("")){
				UserInfo.height = height;
			}else{
				UserInfo.height ="165";
			}
			if(birthday!=null && !birthday.equals("")){
				UserInfo.birthday = birthday;
			}else{
				UserInfo.birthday ="2014-7-30";
			}
			UserInfo.email = email;
		  Intent startIntent = getIntent();
		  // Without the session bundle, password and nickname stay null and sessionId keeps its
		  // previous value, which is null on first use.
		  if(startIntent!=null){
			  Bundle bundle = startIntent.getBundleExtra("session");
				if(bundle!=null){//注册时候带过来的session
					sessionMap = (HashMap) bundle.getSerializable("sessionid");
					sessionId = (String) sessionMap.get("s_sessionid");
				     password = (String) sessionMap.get("pass");
					 nickname = (String) sessionMap.get("userName");
					
				}	
			}
		  HashMap params = new HashMap();

			params.put("os", "1");//客户来源
			 params.put("nickname", nickname);
			  params.put("pwd", password);
			  params.put("gender", gender);
			  params.put("email", email);
			  // City is the same fixed value on every request.
			  params.put("city", "中国");
			  params.put("birthday", birthday);
			  params.put("height", height);
		  	  params.put("weight", weight);
			  // The session travels under the parameter key z.
			  params.put("z", sessionId);
			  String response=HttpUtil.postForm(HttpUtil.server() + "/c/updateCustomerInfo",params);
		     try {
				JSONObject responseObject = new JSONObject(response);
				String state=responseObject.getString("state");
				if(state.equals("1")){
					UserInfo.sessionId = sessionId;
					UserInfo.gender = gender;
					// PHONE, PASSWORD and NICK_NAME come from UserInfo as UserReister set them,
					// not from the bundle.
					getSharedPreferences("SESSION", MODE_PRIVATE).edit().putString("SESSION_VALUES", sessionId).commit();
					SharedPreferences prefs = getSharedPreferences("USER_INFO",MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("PHONE", UserInfo.phone);
					editor.putString("PASSWORD", UserInfo.password);
					editor.putString("NICK_NAME", UserInfo.nickname);
					editor.putString("SESSION_ID", UserInfo.sessionId);
					editor.putString("WEIGHT", UserInfo.weight);
					editor.putString("HEIGHT", UserInfo.height);
					editor.putString("GENDER", UserInfo.gender);
					editor.putString("BIRTHDAY", UserInfo.birthday);
					editor.putString("EMAIL", UserInfo.email);					
					editor.commit();
					// progressDialog is created in onAction before saveRunnable is posted, which
					// this dismissal relies on.
					progressDialog.dismiss();
					//注册完成之后 直接进入主界面。
				  	Intent intent = new Intent(this ,  LeftsideHomepageActivity.class);
					startActivity(intent);
					finish();
				}else{
					progressDialog.dismiss();
					Toast.makeText(this, getString(R.string.UserReister_msg), Toast.LENGTH_SHORT).show()	;
				}
				} catch (JSONException e) {
				e.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(this, getString(R.string.UserReister_msg), Toast.LENGTH_SHORT).show();
				}
	  }
	  
	  //校检email是否合法
	  public static boolean isValidEmail(String s) {
	        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	        Matcher m = p.matcher(s);
	        return m.matches();
	    }
	  
	//返回键 
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:  
			   		// Back returns to UserReister, and the session from this intent is not passed
			   		// along.
			   		startActivity(new Intent(Ziliao.this ,UserReister.class)); 
			   		finish();
			   		break; 
				}	
		  
			return super.onKeyDown(keyCode, event);
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// This removes saveRunnable only while it is still queued; a run already in progress
			// continues.
			handler.removeCallbacks(saveRunnable);
		}
}
