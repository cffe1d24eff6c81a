/*
 * Collects a password for one of two operations and sends it to the server: a withdrawal request
 * (mode 0) or a reset of the withdrawal password (mode 1). The mode and other inputs come from the
 * fragment arguments. onCreateView hands them to CheckPasswordView, which reports the typed
 * password back through submitPassword. Replies arrive in onResponse. A successful withdrawal
 * shows a loading dialog and, 2 seconds later, the handler passes the order bundle to the host
 * activity as result 4. A successful reset reports result 6 at once.
 */
package com.brirovan.yicaifuapp.module.transaction.getmoney;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.task.ResponseCallback;
import com.common.util.PasswordEncoder;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.ResetPasswordResponse;
import com.brirovan.yicaifuapp.bean.WithdrawalResponse;
import com.brirovan.yicaifuapp.common.view.CheckPasswordView;
import com.dravizo.library.baseconfig.common.view.LoadingDialog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class SetPasswordFragment extends BaseFragment implements ResponseCallback,PasswordCallback{

	private CheckPasswordView checkPasswordView;
	/**
	 * Chooses the request that submitPassword sends. It stays 0 (withdrawal) when arguments are
	 * absent or have no "mode" key.
	 */
	private int mode;
	/**
	 * Host activity, cast in onAttach. An activity that does not implement ResultCallback fails
	 * there with ClassCastException.
	 */
	private ResultCallback callback; 	
	/**
	 * Set only between a successful withdrawal reply and the delayed handler message. It also
	 * stops a second dialog from being opened.
	 */
	private  LoadingDialog loadingDialog ;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback=(ResultCallback)activity;
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if(arguments!=null){
		  mode = arguments.getInt("mode");
		}
		View view = inflater.inflate(R.layout.check_password, null);
		checkPasswordView =(CheckPasswordView)view.findViewById(R.id.checkPassword);
		// The view gets the mode and the full arguments, and calls back submitPassword with the
		// entered password.
		checkPasswordView.setCheckMode(mode);
		checkPasswordView.setBundle(arguments);
		checkPasswordView.setCheckPasswordCallBack(this);
		return view;
	}
	
	@Override
	public void initView(View view) {
	}
	
	@Override
	public void submitPassword(String password) {
		switch (mode) {
		case 0:
			Bundle arguments = getArguments();
			if(arguments!=null){
				try {
					int uid=UserPrefs.getLogin(getActivity());
					int amount = arguments.getInt("amount");
					int userBankId = arguments.getInt("userBankId");
					// The password is encoded before sending. amount and userBankId come from the
					// arguments and read as 0 when missing.
					String buildWithdraw = RequestJsonBuilder.buildWithdraw(getActivity(), uid, amount, PasswordEncoder.encode(password), getLocalIp(),userBankId);
					taskManager.addTask(RequestFactory.requestWithoutHeaders(getActivity(), "https://api.service.example/api/User/Withdrawal", buildWithdraw, WithdrawalResponse.class, null, null, this));
					taskManager.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
          case 1:
			Bundle arguments2 = getArguments();
			if(arguments2!=null){
				try {
					int uid=UserPrefs.getLogin(getActivity());
					String mobile=UserPrefs.getMobile(getActivity());
					// checkCode comes from the arguments and is null when absent.
					String checkCode = arguments2.getString("checkCode");
					String buildPasswordReset = RequestJsonBuilder.buildPasswordReset(getActivity(), uid, mobile, checkCode, password);
					taskManager.addTask(RequestFactory.requestWithoutHeaders(getActivity(), "https://api.service.example/api/User/ModifyWithdrawCode", buildPasswordReset, ResetPasswordResponse.class, null, null, this));
					taskManager.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
			break;
		default:
			break;
		}
		
	}
	
   /**
    * A Handler built without a looper uses the creating thread's looper. It runs only while the
    * dialog is still set, so the result fires at most once per shown dialog.
    */
   Handler handler=new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		if (loadingDialog != null) {
    			loadingDialog.dismiss();
    			loadingDialog =null;
    			callback.onResult(4, (Bundle)msg.obj);
    		}
    	};  	
    };    

	@Override
	public void onResponse(Object res, String url, Bundle headers) {
		if(res!=null&&res instanceof WithdrawalResponse){
			WithdrawalResponse wr = (WithdrawalResponse)res;
			if(wr.isSuccess()){
				//  申请提现提交成功  返回订单信息
				Bundle bundle =new Bundle();
				// The server's withdrawal order id, sent to the activity under the key "data".
				bundle.putInt("data", wr.getData().getId());
				Bundle arguments = getArguments();
				if(arguments!=null){
					bundle.putInt("amount", arguments.getInt("amount"));
					bundle.putString("arrivalTime", wr.getData().getArrivalTime());
				}
				
				 // The null check keeps a repeated success reply from opening another dialog and
				 // queuing a second result. The 2000 ms delay keeps the dialog visible before the
				 // handler reports it.
				 if (loadingDialog == null) {
				 loadingDialog = new LoadingDialog(getActivity(), R.style.mydialog);
					loadingDialog.show();
					Message msg = new Message();
					msg.what = 0;
					msg.obj=bundle;
					handler.sendMessageDelayed(msg, 2000);
				}
			}else{
				// A failed withdrawal clears the entered password so it can be typed again, then
				// shows the server's message.
				checkPasswordView.clearPassword();
				ToastUtils.show(wr.getErrMsg());
			}
		}
		
		// A reply can match at most one of the two types, so only one branch acts.
		if(res!=null&&res instanceof ResetPasswordResponse){
			ResetPasswordResponse rpr = (ResetPasswordResponse)res;
			if(rpr.isSuccess()){
				callback.onResult(6,null);
			}else{
				ToastUtils.show(rpr.getErrMsg());
			}
		}
	}

	/**
	 * Returns the first non-loopback address found, walking the interfaces in the order the system
	 * lists them. There is no address-family filter, so an IPv6 literal can come back. Returns
	 * null when none is found or the lookup throws.
	 */
	public String getLocalIp() {
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaces.nextElement();
				Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress inetAddress =  inetAddresses.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
