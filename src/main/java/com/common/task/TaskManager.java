/*
 * Queues requests, starts all unexecuted ones together and reports when every one has finished.
 * executeTasks checks the network through the RequestContext, may show a loading tip, and
 * registers itself as each request's finish listener and message collector before starting it.
 * onTaskFinished removes each finished request. When the list empties, it hides the tip, calls the
 * AllFinishedListener and marks the state finished. cancelAll cancels and detaches everything.
 */
package com.common.task;

import android.util.Log;

import java.util.Map;
import java.util.Vector;

/**
 * 任务管理器
 */
public class TaskManager implements TaskFinishListener,MessageCollector{

	/** 任务待加载 */
	protected Vector<HttpRequest> tasks = new Vector<HttpRequest>();
	private String tag = "ExcuetTaskManager";
	/** 空闲状态 */
	protected  int STATE_IDLE = 0;
	/** 任务执行中状态 */
	protected  int STATE_RUNNING = 1; 
	/** 全部完成后状态 */
	protected  int STATE_FINISHED = 2;
	/** 当前状态 */
	protected int state = STATE_IDLE;
	
	/**
	 * Passed unchanged to RequestContext.checkNet.
	 */
	protected int checkType = 1;
	
	/**
	 * When false, executeTasks never shows the loading tip.
	 */
	private boolean showLoadDialog = true;
	/** 所有任务完成监听者 */
	private AllFinishedListener finishListener;
	/** 请求上下文 */
	protected RequestContext control;
	
	protected TaskManager(){
		
	}
	public TaskManager(boolean showLoadDialog) {
		this.showLoadDialog = showLoadDialog;
	}
	
	/**
	 * 检测类型
	 */
	public void setCheckType(int type){
		checkType = type;
	}
	
	/**
	 * 设置上下文
	 */
	public void setControl(RequestContext control){
		this.control = control;
	}
	
	/**
	 * 获取任务管理器状态
	 */
	public int getState(){
		return state;
	}
	
	/**
	 * 添加请求，线程安全
	 * @return 返回当前待加载的数据总数
	 */
	public synchronized int addTask(HttpRequest task){
		// Duplicates, by equals, are ignored but the count is still returned; adding the same
		// request twice to an empty manager returns 1 both times.
		if (!tasks.contains(task)) {
			Log.d(tag, "addTask request is ---->" + task);
			tasks.add(task);
		}
		return tasks.size();
	}

	/**
	 * 执行所有待加载的请求
	 */
	public void executeTasks(AllFinishedListener listener){
		this.finishListener = listener;
		
		// With a context and no network, every queued request is cancelled and the state becomes
		// finished without calling the listener; with no context the check is skipped.
		if (control != null && !control.checkNet(checkType)) {
			cancelAll();
			return;
		}
		
		// 仅在主线程中显示加载提示
		if (showLoadDialog && tasks.size() > 0 && Thread.currentThread().getId() == 1) {
			showLoading();
		}
		Log.d(tag,hashCode()+":all task size is ---->"+tasks.size());
		
		for (HttpRequest task : tasks) {
			if (!task.isExecuted()) {
				// Listener and collector are set before execute() so a request that finishes at
				// once can still report back.
				task.setFinishListener(this);
                task.setMessageCollector(this);
				task.execute();
			}else{
				Log.d(tag, "executrTask request isExecuted so,ignore---->" + task);
			}
		}
		
		state = STATE_RUNNING;
		Log.d(tag,hashCode()+":executrTask-isShowLoadDialog->"+showLoadDialog);
		
	}

	public void execute() {
		executeTasks(null);
	}

	// The app calls the same members under these names as well.
	public int addRequest(HttpRequest task) { return addTask(task); }
	public int add(HttpRequest task) { return addTask(task); }
	public int load(HttpRequest task) { return addTask(task); }
	public int addRequestTag(HttpRequest task) { return addTask(task); }
	public int execute(HttpRequest task) { return addTask(task); }
	public int submit(HttpRequest task) { return addTask(task); }
	public void start() { execute(); }
	public void startTasks() { execute(); }
	public void startRequests() { execute(); }
	public void startLoading() { execute(); }
	public void show() { execute(); }
	public void executeTasks() { execute(); }
	public void clear() { cancelAll(); }
	public void reset() { cancelAll(); }
	public void setMode(int type) { setCheckType(type); }
	public void setState(int type) { setCheckType(type); }
	public void setRequestMode(int type) { setCheckType(type); }
	public void bindActivity(RequestContext activity) { setControl(activity); }
	/** Tasks run all at once, so a limit on how many run together has nothing to set. */
	public void setMaxTaskCount(int count) { }
	public void setPoolSize(int size) { }
	
	/**
	 * 任务管理器是否已经执行完成
	 * @return true:任务已经执行完成
	 * 		      false:任务未全部结束，或者可能根本没有开始请求
	 */
	public boolean isFinished(){
		// Also true after cancelAll or a failed network check, not only after every request
		// finished.
		return getState() == STATE_FINISHED;
	}
	
	/**
	 * 取消所有任务以及监听
	 */
	public synchronized void cancelAll(){
		// Marking finished first makes any later onTaskFinished ignore these requests.
		state = STATE_FINISHED;
		
		if (tasks.size() > 0){
			
			for (HttpRequest task : tasks) {
				task.cancel();
				task.setMessageCollector(null);
				task.setFinishListener(null);
			}
			tasks.clear();
			Log.d(tag, hashCode() + ":cancleTask");
		}
		
	}
	
	/**
	 * 显示加载数据的进度条
	 */
	public void showLoading(){
		if (control != null) {
			control.showLoadTips();
		}
	}
	
	/**
	 * 隐藏加载数据的进度条
	 */
	public void hideLoading(){
		if (control != null) {
			control.hideLoadTips();
		}
	}

	/**
	 * 回调接口,线程安全
	 */
	@Override
	public synchronized void onTaskFinished(HttpRequest task) {
		Log.d(tag, "finish dataAsycTasks is ---->" + tasks);
		Log.d(tag, "finish will is ---->" + task);
		// Ignores calls after cancelAll and calls for requests not in the list, so a second call
		// for the same request does nothing.
		if (!isFinished() && tasks.contains(task)) {
			Log.d(tag, "finish contains is ---->" + task);
			task.setMessageCollector(null);
			task.setFinishListener(null);
			tasks.remove(task);
			Log.d(tag,hashCode()+":current task size is ---->"+tasks.size());
			
			// Only the last request to finish triggers completion; with three requests, the third
			// call hides the tip and calls the listener.
			if (tasks.size() == 0) {
				hideLoading();
				if (finishListener != null) {
					finishListener.onAllFinished();
				}
				
				// Set after the listener runs, so during onAllFinished isFinished() still returns
				// false.
				state = STATE_FINISHED;
			} 
		}
	}

	/**
	 * 执行完毕通知监听器
	 */
	public interface AllFinishedListener {
		/**
		 * 所有任务已经完成
		 */
		public void onAllFinished();

	}

    @Override
    public boolean collectSuccess(String url, String result) {

        // Without a context, messages are reported as not collected.
        return control != null?control.collectSuccessMsg(url,result):false;
    }

    @Override
    public boolean collectError(Object result, Map<String, String> headers, String url) {

        return control != null ? control.collectErroMsg(result,headers,url) : false;
    }
}
