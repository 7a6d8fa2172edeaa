/*
 * Builds and shows an account panel inside an AnimDialog that switches between a signed-in summary
 * and a login form. show inflates the layout, looks up the views, fills the summary from the
 * cached LoginResponse through updateAccountState, wires the menu buttons, then sizes and displays
 * the dialog. show must run before any other method, because the others read views it assigns. The
 * login form starts two LoginThread workers, one for requesting a code and one for logging in, and
 * each reports back through its own Handler, which updates the button and message views. The
 * shared canLogin flag blocks login until the code worker has reported a countdown start, and a
 * finished login re-reads the cached account through updateAccountState.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrolor.lib.ad.csj.ScreenUtils;

import com.welnovia.lib.utils.ErrorMessages;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.DataCache;
import com.solrolor.lib.LoginThread;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.selectapp.AppIconLoader;

import unnamed.ActionStrings;
import unnamed.AppContextHolder;
import com.hello.wxspmy.R;
import unnamed.ErrorStrings;
import unnamed.NameUtils;
import unnamed.StringConstants;
import unnamed.StringDecryptor;

public class AccountDialog implements View.OnClickListener  {
	
	/**
	 * context inflates the layout, loads asset drawables, reads DataCache and is handed to the
	 * LoginThread workers; dialogContext only builds the AnimDialog and the sub-dialogs. The
	 * one-argument constructor uses the same object for both.
	 */
	private Context context;
	private Context dialogContext;
	/**
	 * Set to true only by getCodeHandler on MSG_COUNTDOWN_START and never reset here, so once a
	 * countdown has started for this instance, later login clicks pass the first check.
	 */
	private boolean canLogin=false;
	/**
	 * Holds the most recent code worker so that a new request, or a finished login, can set
	 * cancelled on it before it is replaced.
	 */
	private LoginThread getCodeTask;
	/**
	 * Holds the most recent login worker so that a repeated click can flag the previous one as
	 * cancelled before starting another.
	 */
	private LoginThread loginTask;
	
	/**
	 * Parsed once per instance; Color.parseColor throws IllegalArgumentException on an unparseable
	 * value, which would make construction fail.
	 */
	private int backgroundColor = Color.parseColor(NameUtils.getString("U47CPRHuSRFBJdEYsP8mGEZ5CuiokoluWeluR1zP1QK5SAujP9sVa3KmBn7q"));
	/**
	 * In show, cancelable is passed to setHideBackground and touchOutside is passed to
	 * setCancelable.
	 */
	private boolean cancelable = false;
	private boolean touchOutside = true;
	private View.OnClickListener closeListener = null;
	private AnimDialog dialog;
	/**
	 * offsetX and offsetY go to dialog.show together with the gravity argument.
	 */
	private double offsetX = 8;
	private double offsetY = 2;
	/**
	 * Passed to setShowClose when the dialog is built.
	 */
	private boolean shadowEnabled = true;
	private LinearLayout vipButton;
	private LinearLayout kefuButton;
	private LinearLayout aboutButton;
	private LinearLayout exitButton;
	private EditText loginNameText;
	private EditText loginPasswordText;
	private ImageView loginButton;
	private View dialogView;
	/**
	 * paddingDp and widthScale feed the height calculation in resizeLayout.
	 */
	private int paddingDp = 44;
	private float widthScale = 0.7f;
	private DisplayMetrics metrics = new DisplayMetrics();

	private LinearLayout accountLayout;
	private LinearLayout myAccountLayout;
	private LinearLayout loginLayout;
	private ImageView vipFirstImage;
	private ImageView vipLastImage;
	private ImageView kefuFirstImage;
	private ImageView kefuLastImage;
	private ImageView aboutFirstImage;
	private ImageView aboutLastImage;
	private ImageView exitFirstImage;
	private ImageView exitLastImage;
	private ImageView loginNameImage;
	private ImageView loginPasswordImage;
	private TextView getCodeButton;
	private TextView loginMessage;
	private TextView accountTitle;
	private TextView accountUsername;
	private TextView accountTime;
	
	/**
	 * String.matches needs the whole string to fit the pattern, not just a substring; a null key
	 * throws NullPointerException.
	 */
	public static boolean matchesRegex(String key) {
	    return key.matches(NameUtils.getString("jCzmP8RyGWcCEaPeravD12PA6Lnqdwni3thNptyRXhnSG2smukjz")); 
	}
	
	private boolean isUsernameValid (String str){
    	if (matchesRegex(str)){
    		return true;
    	} else{
    		return false; 
    	}
	}
	
	/**
	 * Accepts every string, including an empty one, so the password check in the login click
	 * handler never returns early.
	 */
	private boolean isPasswordValid (String str){
		return true;
	}

	public AccountDialog(Context context) {
		this.context = context;
		this.dialogContext=context;
	}
	
	public AccountDialog(Context context,Context dialogContext) {
		this.context = context;
		this.dialogContext=dialogContext;
	}

	/**
	 * touchOutside is the only option that a caller can set here; the other dialog options keep
	 * their field defaults.
	 */
	public AccountDialog(Context context,Context dialogContext,boolean touchOutside) {
		this.context = context;
		this.dialogContext=dialogContext;
		this.touchOutside=touchOutside;
	}

	/**
	 * Only delegates to updateAccountState. show calls it after findViews, because
	 * updateAccountState writes to the looked-up views.
	 */
	private void refreshView() {
		
		updateAccountState();
		
	}
	
	/**
	 * Must run after findViews, because the four button fields are null until then. Each button
	 * gets its own anonymous listener, and the class-level onClick is not used for them.
	 */
	private void bindClickListeners() {
		
		vipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// A new VipPayDialog is created on every click with the same pair of contexts.
					// This dialog stays open behind it.
					new VipPayDialog(context,dialogContext).showDialog(-13);
			}
		});
		
		kefuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK is added before startActivity is called on the activity
				// that AppContextHolder reports as current.
				Intent intent = new Intent(AppContextHolder.getInstance().getCurrentActivity() ,
						CustomerServiceActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
				AppContextHolder.getInstance().getCurrentActivity().startActivity(intent);
			}
		});
		
		aboutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The about dialog opens with the slide animation, and then this dialog closes
					// with the default dismiss type.
					new AboutDialog(context,dialogContext).show(DialogConstants.ANIM_SLIDE);
					dismiss();
			}
		});
		
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the stored token is cleared, updateAccountState reads the cache again, so
				// the panel shows whatever DataCache.getAccount now returns.
				DataCache.clearLoginToken(context);
				updateAccountState();
			}
		});
		

	}
	
	/**
	 * Worked example: with widthPixels 1080, and assuming dpToPx turns 88 dp into 264 px at
	 * density 3, the result is (1080 - 264) / 0.7 = 1165.7, truncated to 1165. Because widthScale
	 * is below 1, the height ends up larger than the padded width.
	 */
	private void resizeLayout() {
		WindowManager windowManager=(WindowManager)context.getSystemService(StringConstants.getString("Q6arsIyHRChXamqzwjXvcEVS03uu2jQaa9ru7rT"));	
		windowManager.getDefaultDisplay().getMetrics(metrics);	
		int width=(int) ((metrics.widthPixels-ScreenUtils.dpToPx(context, paddingDp*2))/widthScale);

		// Only the height is set, and no layout request is made; show calls this before
		// dialog.show, so the first layout pass uses the new value.
		accountLayout.getLayoutParams().height=width;
	}

	@SuppressLint("NewApi")
	private void findViews() {
		vipButton=(LinearLayout) dialogView.findViewById(R.id.vip_btn);
		vipFirstImage=(ImageView) dialogView.findViewById(R.id.vip_firstimage);
		vipLastImage=(ImageView) dialogView.findViewById(R.id.vip_lastimage);
		vipFirstImage.setImageDrawable(FileUtils.loadAssetDrawable(context, StringConstants.getString("RHiTtaMvfi6ElKyEycEKozteHnpZTWs2yxeePwp")));
		vipLastImage.setImageDrawable(FileUtils.loadAssetDrawable(context, NameUtils.getString("xkIzsYF6ciBNOaWILiBqwuFy0oLzVUxjhIA9wJQ6")));

		
		kefuButton=(LinearLayout) dialogView.findViewById(R.id.kefu_btn);
		kefuFirstImage=(ImageView) dialogView.findViewById(R.id.kefu_firstimage);
		kefuLastImage=(ImageView) dialogView.findViewById(R.id.kefu_lastimage);
		kefuFirstImage.setImageDrawable(FileUtils.loadAssetDrawable(context, StringConstants.getString("MyJ3Lymb8wXXMwYzTW4I8YrCkX2ckNLvbNAcvt")));
		kefuLastImage.setImageDrawable(FileUtils.loadAssetDrawable(context, NameUtils.getString("KkLGHIJG4cGYqDPIamPooi9+OMhD7y0MEN5CiDx")));


		aboutButton=(LinearLayout) dialogView.findViewById(R.id.about_btn);
		aboutFirstImage=(ImageView) dialogView.findViewById(R.id.about_firstimage);
		aboutLastImage=(ImageView) dialogView.findViewById(R.id.about_lastimage);
		aboutFirstImage.setImageDrawable(FileUtils.loadAssetDrawable(context, StringConstants.getString("NT6lB6Ndmgegvlz52dOKSqj+LoRDo+X5sat")));
		aboutLastImage.setImageDrawable(FileUtils.loadAssetDrawable(context, NameUtils.getString("iZbMxN+EzBPbx/7VGycZcJBiyiF9KEyMGiIFOWZhnc")));


		exitButton=(LinearLayout) dialogView.findViewById(R.id.exit_btn);
		exitFirstImage=(ImageView) dialogView.findViewById(R.id.exit_firstimage);
		exitLastImage=(ImageView) dialogView.findViewById(R.id.exit_lastimage);
		exitFirstImage.setImageDrawable(FileUtils.loadAssetDrawable(context, StringConstants.getString("IklFY3JzIXrZWJUUckMs9dRRDyvuauzprLKK9k")));
		exitLastImage.setImageDrawable(FileUtils.loadAssetDrawable(context, NameUtils.getString("lodyRbAhV00XSAGacVu8kIA52FW88lLaXK")));


		loginNameImage=(ImageView) dialogView.findViewById(R.id.login_name_img);
		loginNameText=(EditText) dialogView.findViewById(R.id.login_name_text);
		loginPasswordImage=(ImageView) dialogView.findViewById(R.id.login_password_img);
		loginPasswordText=(EditText) dialogView.findViewById(R.id.login_password_text);
		getCodeButton=(TextView) dialogView.findViewById(R.id.login_getcode);
		loginButton=(ImageView) dialogView.findViewById(R.id.login_btn);
		loginNameImage.setImageDrawable(FileUtils.loadAssetDrawable(context, StringConstants.getString("AYb4Mi7ilVDngiqmFa+Pcb33zprSqHuAVUGaYVYOKI/Tdya62")));
		loginPasswordImage.setImageDrawable(FileUtils.loadAssetDrawable(context, NameUtils.getString("lGCyXd0X9BsXH6I8uxbEXDyfGnhhehwiAq2Uzr")));
		loginButton.setImageDrawable(FileUtils.loadAssetDrawable(context, StringConstants.getString("txUw2QMmDAxDr3su+EDm9yCFcDQFM2Xu2uIreF")));
		
		loginMessage=(TextView) dialogView.findViewById(R.id.login_message);
		accountTitle=(TextView) dialogView.findViewById(R.id.account_title);  
		accountUsername=(TextView) dialogView.findViewById(R.id.account_username);  
		accountTime=(TextView) dialogView.findViewById(R.id.account_time);  

		
	}

		
	/**
	 * Starts by applying the signed-in defaults: summary visible, form gone, and exit, username
	 * and time visible. It then hides parts of that for a missing or non-alive session. Because of
	 * this reset, calling it after a login or a logout always returns the panel from the form to
	 * the summary.
	 */
	private void updateAccountState() {
		
		loginLayout.setVisibility(View.GONE);
		myAccountLayout.setVisibility(View.VISIBLE);
		
		//登录后刷新在这里;
		exitButton.setVisibility(View.VISIBLE);
		accountUsername.setVisibility(View.VISIBLE);
		accountTime.setVisibility(View.VISIBLE);		
		// Built before the null check, so it is created even when no account is cached; only the
		// alive branch reads it.
		MemberStatus memberStatus=new MemberStatus(context,false);
		LoginResponse response=DataCache.getAccount(context);
	    
		// With no cached account, the title becomes a prompt whose click opens the login form.
		if(response==null){
			
			//初始界面;
			exitButton.setVisibility(View.INVISIBLE);
			accountUsername.setVisibility(View.INVISIBLE);
			accountTime.setVisibility(View.INVISIBLE);			
			accountTitle.setText(NameUtils.getString("Wk9lKqhlyALpmEeeAesdqCmPreNmJnfjaJzTq"));
			accountTitle.setTextColor(Color.parseColor(StringConstants.getString("MCEPLSOQOvT+U35VVImvcHvvyk4vNXoUNi2G8T1M/d3BO1hE")));
			accountTitle.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	showLoginPage();
			    }
			});
	
			
		}else{
			
			// A cached but non-alive session is shown exactly like a missing one.
			if(!response.isAlive()){
				
				//初始界面;
				exitButton.setVisibility(View.INVISIBLE);
				accountUsername.setVisibility(View.INVISIBLE);
				accountTime.setVisibility(View.INVISIBLE);			
				accountTitle.setText(NameUtils.getString("Wk9lKqhlyALpmEeeAesdqCmPreNmJnfjaJzTq"));
				accountTitle.setTextColor(Color.parseColor(StringConstants.getString("MCEPLSOQOvT+U35VVImvcHvvyk4vNXoUNi2G8T1M/d3BO1hE")));
				accountTitle.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				    	showLoginPage();
				    }
				});
				
			}else{
				
				//刷新界面;
				accountTitle.setOnClickListener(null);

				String displayname=response.getUsername();
				
				// A fixed prefix is prepended to the username from the cached response.
				accountUsername.setText(NameUtils.getString("xKqJf")+displayname);
				
				// Modes 0, 1 and -1 share one title and colour; -1 also removes the username row
				// with GONE. Mode 2 is the only case that keeps the time row, and mode 3 uses a
				// separate title. Any other value leaves the title text, colour and time row as
				// they were before this call.
				int mode=memberStatus.getButtonMode();
				
		        switch (mode)
		        {
			        case 0: {
					    accountTitle.setText(StringConstants.getString("GZqRw2WhTjPKzcEoplTJiXhq7v/CrU9fk+z"));
						accountTitle.setTextColor(Color.parseColor(NameUtils.getString("y9cdOjvS8avCEaA/JCgKMwzW60mC")));						
						accountTime.setVisibility(View.INVISIBLE);
			            break;
			        }
			        case 1: {	
					    accountTitle.setText(StringConstants.getString("GZqRw2WhTjPKzcEoplTJiXhq7v/CrU9fk+z"));
						accountTitle.setTextColor(Color.parseColor(NameUtils.getString("y9cdOjvS8avCEaA/JCgKMwzW60mC")));						
						accountTime.setVisibility(View.INVISIBLE);
				        break;
			        }
			        case 2: {	
					    accountTitle.setText(StringConstants.getString("Gch4EyFCm1X1MpZj"));
						accountTitle.setTextColor(Color.parseColor(NameUtils.getString("qsnHnvHZEBIStpmipJjWYafNrQnt")));						
				        // The time row keeps its VISIBLE default from the top of the method and
				        // shows a prefix followed by MemberStatus.formatRemainingTime.
				        accountTime.setText(StringConstants.getString("2OAduiYecPvbi7L57PNDivfIuehF")+memberStatus.formatRemainingTime());
			        	
			        	break;
			        }
			        case 3: {	
					    accountTitle.setText(NameUtils.getString("30jVFQpjt+Ta7rncoANC2y2EZwRR4iwf/a6"));
						accountTitle.setTextColor(Color.parseColor(StringConstants.getString("606B5WdFsZkhlF5sqQTuhT9UeJ/iK0Cd401")));						
				        accountTime.setVisibility(View.INVISIBLE);
				        break;
			        }
			        case -1: {
					    accountTitle.setText(StringConstants.getString("GZqRw2WhTjPKzcEoplTJiXhq7v/CrU9fk+z"));
						accountTitle.setTextColor(Color.parseColor(NameUtils.getString("y9cdOjvS8avCEaA/JCgKMwzW60mC")));						
						accountUsername.setVisibility(View.GONE);
				        accountTime.setVisibility(View.INVISIBLE);
			            break;
			        }
		           
					
				}

			}
			
		}

	}
	
	@Override
	public void onClick(View view) {
	
	}
	
	/**
	 * Throws NullPointerException if show has not yet created the dialog.
	 */
	public void dismiss() {
		dialog.dismiss(DialogConstants.DEFAULT_TYPE);
		
		
	}

	/**
	 * Each call inflates a fresh view and builds a new AnimDialog, replacing the earlier
	 * references. The order matters: the views must exist before refreshView and
	 * bindClickListeners, and the content must be set before the layout is resized and shown.
	 */
	public void show(int gravity) {
		dialogView = LayoutInflater.from(this.context).inflate(R.layout.account_dialog_layout, null);			
		
		//得到控制登录态的两个容器;
		accountLayout = (LinearLayout) dialogView.findViewById(R.id.account_layout);
		myAccountLayout = (LinearLayout) dialogView.findViewById(R.id.myaccount_layout);
		loginLayout = (LinearLayout) dialogView.findViewById(R.id.login_layout);
		
		findViews();
		refreshView();
		bindClickListeners();

		dialog = AnimDialog.create(this.dialogContext)
			.setHideBackground(cancelable)
			.setCancelable(touchOutside)
			.setBackgroundColor(backgroundColor)
			.setClickListener(closeListener)
			.setShowClose(shadowEnabled)
			.setTag("")
			.setContent(dialogView);
	
		resizeLayout();
		
		dialog.show(gravity, offsetX, offsetY);
	}
	
	Handler handler = new Handler();
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construction must happen on the UI thread for handleMessage to touch the views.
	 */
	Handler loginHandler = new Handler(){
		
	    @Override
	    public void handleMessage(Message msg) {
			// Any exception is printed and swallowed, for example a null msg.obj in MSG_RESULT,
			// which leaves the views as they were.
			try {	    	
		        switch (msg.what)
		        {
			        case LoginThread.MSG_START: {
			        	// Disabling the button blocks a second submission until MSG_RESULT or
			        	// MSG_DONE re-enables it.
			        	loginButton.setEnabled(false);
			    		loginMessage.setVisibility(View.INVISIBLE);
			            break;
			        }
			        case LoginThread.MSG_RESULT: {
			        	loginButton.setEnabled(true);
		        		// Only two result strings produce a message; any other result re-enables
		        		// the button and leaves the message hidden from MSG_START.
		        		if (msg.obj.toString().equals(AppIconLoader.decodeString("qKnx0Aqa2vzuGO0iBEzIe37bJis4dxLLFpsuvXVjQiqw=")))
		        		{
		        			loginMessage.setVisibility(View.VISIBLE);
		        		    loginMessage.setText(DensityUtil.getString("/BbMBAyS+Srws1GWS1/5XHVuZMAMQrpYOMlk"));			    	
			    		}else if ((msg.obj.toString().equals(AppIconLoader.decodeString("Qj8/0LCobiK0maNCfh3TeKrJg7bcOpiqyhw=")))){    	
				        		loginMessage.setVisibility(View.VISIBLE);
				        		loginMessage.setText(DensityUtil.getString("wh4N8lQCx8c55If2J0tyQ1qxG/YH6TRKnyM"));			      			        		
			    		}	
				        break;
			        }
			        case LoginThread.MSG_DONE: {
			        	loginButton.setEnabled(true);

	        			// A finished login also cancels any pending code countdown, so the code
	        			// button can be reset right away.
	        			if (getCodeTask!=null){
	        				getCodeTask.cancelled=true;
	        			};
	        			
	        			getCodeButton.setEnabled(true);
	        			getCodeButton.setText(AppIconLoader.decodeString("8QoojkYklZ5d699QXMLAqbdYT/VbDY8VtpEiwmo51Mg="));				    	
	        			// Clearing the password field stops the old code from staying in the form;
	        			// updateAccountState then switches back to the summary.
	        			loginPasswordText.setText("");	
	        			updateAccountState();		    	  					    					    		
					    
			            break;
			        }
			    }
			} catch (Exception exp) {			
				exp.printStackTrace();			
			}	    }
	};

	/**
	 * Drives the code button through its states: disabled with a waiting label on MSG_START,
	 * relabelled on each MSG_COUNTDOWN tick, and reset on MSG_RESULT or MSG_DONE.
	 * MSG_COUNTDOWN_START opens the login gate.
	 */
	Handler getCodeHandler = new Handler(){
		
	    @Override
	    public void handleMessage(Message msg) {
			try {	    	

		        switch (msg.what)
		        {
			        case LoginThread.MSG_START: {
			        	loginMessage.setVisibility(View.INVISIBLE);
			        	getCodeButton.setEnabled(false);
			        	getCodeButton.setText(StringDecryptor.getString("+aW4+Zju+Zk="));
			            break;
			        }
			        case LoginThread.MSG_RESULT: {
			        	getCodeButton.setEnabled(true);
			        	getCodeButton.setText(StringDecryptor.getString("F6JzvQ=="));
			        	loginMessage.setVisibility(View.VISIBLE);
						// Each known result string maps to its own message, and any unmatched
						// result falls through to the generic text in the final else.
						if (msg.obj.toString().equals(ActionStrings.getString("wSK13D+LEYsv8IbpRlo6PKOy7Nk8/uh0HAL1cg=="))){
							loginMessage.setText(StringDecryptor.getString("9L8HX3uiYzI="));
		         
			    		}else if ((msg.obj.toString().equals(ActionStrings.getString("c3ABycoz330u5Bj254a+OFD7jFz4x1lDX3qGlp9cxyIar7Y="))))
			    		{    	
			    			loginMessage.setText(StringDecryptor.getString("RoJISlK/ImgJcpJM6fuO5IfT1QW+gccN"));

			    		}else if ((msg.obj.toString().equals(ActionStrings.getString("c3ABycoz330u5Bj254a+OFD7jFz4x1lDXyf2QuZ0sngu1IiUDpWYtGDl/Axbuotc=")))){
				    		loginMessage.setText(StringDecryptor.getString("QRTWRz8gmEGhO2BqM4OY8uy7c8nyRVTmAg=="));

			    		}else if ((msg.obj.toString().equals(ActionStrings.getString("wSK13D+LEYsv8IbpRlo6PKOy7Nk8/uh0FwP3XZQnlSMT4Ko=")))){
			    			loginMessage.setText(StringDecryptor.getString("hho3dZIG/IOw71G1VxF0oV+VsTDp+1s5"));

			    		}else if ((msg.obj.toString().equals(ActionStrings.getString("YM2n8yNyFQ3mdgdC5SaPL4z5cL+tWNMe6WZ16CHIBA==")))){
						    loginMessage.setText(StringDecryptor.getString("9snewFLUFcJu26IC83dklsCDGgB6OSGylw=="));

			    		}else if ((msg.obj.toString().equals(ActionStrings.getString("CL59RFQ7WkmPXy55Z9HrqqsbVFozDpo8Ez0otalpxhW3f98vUA==")))){
						    loginMessage.setText(StringDecryptor.getString("YKTFIRUcED5LkGWdAYdPSB/6ErO26odz"));

			    		}else if ((msg.obj.toString().equals(ActionStrings.getString("Yyh1lixXQURDTC155qIKndg5y9lMMXxeElPL4y7W9Em75CLvki0xVg==")))){
						    loginMessage.setText(StringDecryptor.getString("b1mjuvlcSvciryXzEGwxEgQgBMQkRI6KtA=="));
					    
			    		}else{
			    			loginMessage.setText(ActionStrings.getString("MzJTBVG2UzAAavzBp0ExcQ=="));
			    		}	

				        break;					  					    					    		
			        }
			        case LoginThread.MSG_DONE: {
			        	getCodeButton.setEnabled(true);
			        	getCodeButton.setText(StringDecryptor.getString("F6JzvQ=="));
			        	
			        	loginMessage.setVisibility(View.INVISIBLE);
	    		        		
	        		    break;
			        }
			        case LoginThread.MSG_COUNTDOWN: {
			        	// The countdown label is whatever text the worker puts in msg.obj for each
			        	// tick.
			        	getCodeButton.setText(msg.obj.toString());	        				    	    		    					    		
				        break;
			        }
			        case LoginThread.MSG_COUNTDOWN_START: {
			        	canLogin=true;
		        		break;
			        }
			    }
			} catch (Exception exp) {			
				exp.printStackTrace();			
			}	    }
	};
	
	/**
	 * Swaps the summary for the form and re-attaches both click listeners; setOnClickListener
	 * keeps only the latest one, so repeated calls do not stack handlers.
	 */
	public void showLoginPage() {
		loginMessage.setVisibility(View.INVISIBLE);
		loginLayout.setVisibility(View.VISIBLE);
		myAccountLayout.setVisibility(View.GONE);
		

		//点击登录事件;
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//登录前置检查;

				//控制当前网络连接;
				if(!canLogin){
		        	loginMessage.setVisibility(View.VISIBLE);
		        	loginMessage.setText(ChannelInfoResponse.decryptString("XfxsEWi+dZAE+Aom4Edj5Q=="));	 
		        	return;
				}
				
				//控制用户名格式;
				String username=loginNameText.getText().toString();
				String password=loginPasswordText.getText().toString();
			    // The username must match matchesRegex in full; an empty field fails unless the
			    // pattern accepts an empty string.
			    if (!isUsernameValid(username)){
		        	loginMessage.setVisibility(View.VISIBLE);
		        	loginMessage.setText(ErrorStrings.getString("wtg1c15SemTLcd5TdOem1J9MURsOGk8Q"));	  
		        	return;
			    }
			    
				//控制提取码;
			    if (!isPasswordValid(password)){
			    	loginMessage.setVisibility(View.VISIBLE);
			    	loginMessage.setText(ChannelInfoResponse.decryptString("XfxsEWi+dZAEpd1aX37t2mpzGQSsc9AeryU="));  
			    	return;
			    }
				
				// Only the flag is set here; whether the old worker stops depends on LoginThread
				// checking cancelled.
				if (loginTask!=null){
					loginTask.cancelled=true;
				};
				
				// The false flag selects a login run with the typed password, while the code
				// request below passes true and an empty password.
				loginTask=new LoginThread(context,loginHandler,false,username,password);
				loginTask.start();
							
			}
		});
		
		//点击获取验证码事件;
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//控制用户名格式;
				String username=loginNameText.getText().toString();
			    if (!isUsernameValid(username)){
		        	loginMessage.setVisibility(View.VISIBLE);
		        	loginMessage.setText(ErrorMessages.getString("6ILZ6fiMbiT8tT4V76imgJNqyM1OuAw5yWv6ouaqQDDlWp2i5EMiAbb1"));	              	    	  
		        	return;
			    }
	
		    	//关闭上一个获取验证码线程;
	    		if (getCodeTask!=null){
	    			getCodeTask.cancelled=true;
	    		};
			    getCodeTask=new LoginThread(context,getCodeHandler,true,username,"");
	    		getCodeTask.start();	
			}
		});
	}
	
	

	
}
