/*
 * Turns push messages into system notifications and later cancels them. processNotification
 * preloads content and fetches a sound file or big picture before showing anything.
 * sendNotification builds the notification along one of two paths, posts it, and records its id.
 * The ids come from getNotificationId, which turns a message's override id or message id into an
 * int. The same id lets cancelNotification and cancelMessageNotifications remove the notification
 * later. Posted ids wait in a shared static FIFO queue that is trimmed to a configured maximum,
 * and sendNotificationBroadcast tells the app's own receivers what was shown.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.NotificationConfig;
import cn.jpush.android.common.Globals;
import cn.jpush.android.data.NotificationPushMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.report.StatisticsReporter;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.FileWriterUtil;
import cn.jpush.android.util.HttpDownloader;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PathUtil;
import cn.jpush.android.util.StringUtil;
import cn.jpush.android.util.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.zip.Adler32;

public final class NotificationHelper {
	/**
	 * Lookup table of decoded constants used as action names, extra keys, system service names and
	 * reflection targets; entries are addressed only by index.
	 */
	private final static String[] strings;
	/**
	 * FIFO of ids this class has posted, oldest at the head; shared by every caller and only ever
	 * trimmed from the head.
	 */
	private static Queue<Integer> notificationIds;

	static {
		String[] decoded = new String[42];
		for (int i = 0; i < decoded.length; i++) {
			decoded[i] = decode("");
		}
		strings = decoded;
		notificationIds = new LinkedList<Integer>();
	}

	// Each entry of the string table is XOR-ed with a five-value rolling key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key is chosen by the character's index modulo 5, and XOR with the same key
			// restores the input, so one routine both encodes and decodes.
			switch (i % 5) {
			case 0:
				key = 64;
				break;
			case 1:
				key = 90;
				break;
			case 2:
				key = 35;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 104;
				break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}
	
	public static void showNotification(Context context, PushMessage pushMessage) {
		// processNotification performs blocking HTTP downloads, so on the push service thread the
		// work is handed to a NotificationTask on a fresh thread; any other caller runs it
		// synchronously.
		if (Thread.currentThread().getId() == PushService.serviceThreadId) {
			Logger.info();
			// run off the push service thread
			new Thread(new NotificationTask(context, pushMessage)).start();
		} else {
			processNotification(context, pushMessage);
		}
	}

	public static void processNotification(Context context, PushMessage pushMessage) {
		PushMessage msg;
		// A message with a preload URL that has not yet been preloaded must load successfully
		// first; a null result aborts the whole notification.
		if (!StringUtil.isEmpty(pushMessage.preloadUrl) && !pushMessage.preloaded) {
			PushMessage loaded = PushMessage.preload(context, pushMessage);
			if (loaded == null) {
				Logger.error();
				msg = null;
			} else {
				loaded.preloaded = true;
				msg = pushMessage;
			}
		} else {
			msg = pushMessage;
		}

		if (msg == null) {
			return;
		}

		// A non-negative soundType means the message is not posted here: after the sound file
		// downloads, the message goes out as a broadcast extra for another component to handle.
		// Otherwise the big picture is fetched, if there is one, and sendNotification posts
		// directly.
		if (pushMessage.soundType >= 0) {
			if (downloadSoundFile(context, pushMessage) != null) {
				Intent intent = new Intent();
				intent.setAction(strings[10]);
				intent.putExtra(strings[9], pushMessage);
				context.sendBroadcast(intent);
			}
		} else if (downloadBigPicture(context, pushMessage) != null) {
			sendNotification(context, pushMessage, false, false);
		}
	}
	
	public static void sendNotification(Context context, PushMessage pushMessage, boolean isCustomMode, boolean useCustom) {
		Logger.verbose();

		// Type 0 is used for every id posted here, so cancelMessageNotifications with the same
		// message id can find it again.
		int notificationId = getNotificationId(pushMessage, 0);

		// Two paths: when both defaultAlert and useCustomBuilder are set, a NotificationBuilder
		// from the factory builds the notification; otherwise buildNotification does, possibly
		// followed by an async icon download.
		if (pushMessage.defaultAlert && pushMessage.useCustomBuilder) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[4]);
			if (pushMessage instanceof NotificationPushMessage) {

				String content = pushMessage.content;
				String title = pushMessage.title;
				String largeIcon = pushMessage.largeIcon;
				String packageName = pushMessage.packageName;

				if(StringUtil.isEmpty(pushMessage.packageName)) {
					packageName = context.getPackageName(); // fall back to the app's own package
				}
				Map<String, String> paramMap = new HashMap<String, String>();
				
				paramMap.put(strings[27], pushMessage.messageId);
				paramMap.put(strings[28], content);
				if (!TextUtils.isEmpty(title)) {
					paramMap.put(strings[18], title);
				}
				if (!StringUtil.isEmpty(largeIcon)) {
					paramMap.put(strings[26], largeIcon);
				}

				// With no content nothing is posted; receivers still get the broadcast, but with
				// id 0, so putExtras leaves the id extra out.
				if (StringUtil.isEmpty(content)) {
					sendNotificationBroadcast(context, paramMap, 0, "",
							packageName, pushMessage);
				} else {
					NotificationBuilder notificationBuilder = NotificationBuilderFactory.getBuilder(pushMessage.notificationBuilderId);
					String builderId = notificationBuilder.getBuilderId();
					Notification notification = notificationBuilder.build(content, paramMap);
					if (notification != null && !StringUtil.isEmpty(content)) {
						PendingIntent contentIntent;
						if (!pushMessage.isRichPush()) {
							Intent intent;
							// The UUID suffix makes each action unique, so every notification gets
							// its own one-shot PendingIntent instead of reusing an earlier one.
							// When PushReceiver is not declared, an implicit broadcast scoped by
							// the package category is used instead.
							if(SystemUtil.hasComponent(context, PushReceiver.class.getCanonicalName())) {
								intent = new Intent(strings[25] + UUID.randomUUID().toString());
								intent.setClass(context, PushReceiver.class);
								intent.putExtra(strings[31], "" + pushMessage.pushType);
							} else {
								Logger.info();
								intent = new Intent(strings[20]);
								intent.addCategory(packageName);
							}

							putExtras(intent, paramMap, notificationId);
							intent.putExtra(strings[28], content);

							intent.putExtra(strings[23], packageName);
							if (!StringUtil.isEmpty(builderId)) {
								intent.putExtra(strings[24], builderId);
							}
							contentIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

						} else {
							new StringBuilder(strings[22]).append(((NotificationPushMessage) pushMessage).actionType);
							Logger.info();
							Intent intent;
							// Action type 2 opens the action intent; 0, 3, 4 and every other value
							// fall to the app's launch intent.
							if (3 == ((NotificationPushMessage)pushMessage).actionType
									|| 4 == ((NotificationPushMessage)pushMessage).actionType
									|| ((NotificationPushMessage)pushMessage).actionType == 0){
								intent = SystemUtil.getLaunchIntent(context, pushMessage, false);
							}else if (2 == ((NotificationPushMessage)pushMessage).actionType) {
								intent = SystemUtil.getActionIntent(context, pushMessage);
							}else {
								intent = SystemUtil.getLaunchIntent(context, pushMessage, false);
							}
							contentIntent = PendingIntent.getActivity(context, notificationId,
									intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						}
						notification.contentIntent = contentIntent;
						// Only factory builders that are not custom get their flags and defaults
						// set here. Push type 1 forces flag type 1, which toNotificationFlags maps
						// to FLAG_AUTO_CANCEL, and zero defaults become sound plus vibrate.
						if (!NotificationBuilderFactory.isCustomBuilder(pushMessage.notificationBuilderId)) {
							if (1 == pushMessage.pushType) {
								pushMessage.flagType = 1;
							}
							notification.flags = toNotificationFlags(pushMessage.flagType);

							if (notification.defaults == 0) {
								notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
							}
						}
						// Silence time overrides every earlier defaults choice, including the
						// builder's own.
						if (SystemUtil.isSilenceTime(context)) {
							notification.defaults = 0;
						}
						if (notification != null) {
							notificationManager.notify(notificationId, notification);
						}
						// Push type 1 notifications are never queued, so trimming never cancels
						// them; contains() keeps a reposted id from occupying two slots.
						if (!notificationIds.contains(notificationId) && pushMessage.pushType != 1) {
							notificationIds.offer(notificationId);
						}
						// drop the oldest notification once the configured limit is exceeded
						if (notificationIds.size() > NotificationConfig.getMaxNotificationCount(context)) {
							try {
								int trimId = notificationIds.poll();
								if (trimId != 0)
									notificationManager.cancel(trimId);
							} catch (Exception e) {
								Logger.error();
							}
						}
						if(1 != pushMessage.pushType) {
							StatisticsReporter.report(pushMessage.messageId, 1018, context);
						}
					
						sendNotificationBroadcast(context, paramMap,
								notificationId, builderId, packageName, pushMessage);
					} else {
						Logger.warnTagged(strings[21], strings[32]);
					}
				}
			}
		} else {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[4]);
			Notification notification;
			// Messages with actions get a broadcast PendingIntent carrying the whole message;
			// others open the launch intent. isCustomMode is passed as buildNotification's
			// useAppIcon argument.
			if (pushMessage.actions != null && pushMessage.actions.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra(strings[9], pushMessage);
				intent.setAction(strings[30]);
				intent.addCategory(strings[29]);
				notification = buildNotification(context, notificationId, intent, pushMessage, isCustomMode, true);
			} else {
				notification = buildNotification(context, notificationId, 
						SystemUtil.getLaunchIntent(context, pushMessage, useCustom), pushMessage, isCustomMode, false);
			}
			if (pushMessage instanceof NotificationPushMessage) {
				((NotificationPushMessage) pushMessage).rawContent.length();
			}
			// buildNotification returns null when a big picture cannot be shown, and then nothing
			// is posted.
			if (null == notification) {
				Logger.warn();
				return;
			}

			// With no icon URL, or in custom mode, the notification is reported and posted now.
			// Otherwise this method posts nothing itself: the icon is downloaded into the files
			// directory and the DownloadCallback receives the updater, the id and the message.
			if (isCustomMode || TextUtils.isEmpty(pushMessage.iconUrl)) {
				StatisticsReporter.report(pushMessage.messageId, 1018, context);

				if (notification != null) {
					notificationManager.notify(notificationId, notification);
				}
			} else {
				NotificationUpdater updater = new NotificationUpdater(context.getMainLooper(), notification, notificationManager);

				String iconPathTmp = context.getFilesDir().getAbsolutePath() + strings[19];

				HttpDownloader.downloadAsync(pushMessage.iconUrl, iconPathTmp,
						new DownloadCallback(updater, notificationId, pushMessage));
			}
		}

	}

	public static int getNotificationId(PushMessage pushMessage, int notificationType) {
		String messageId = pushMessage.messageId;
		// A non-empty overrideId takes precedence, so messages sharing an overrideId replace one
		// another's notification.
		String id = StringUtil.isEmpty(pushMessage.overrideId) ? messageId : pushMessage.overrideId;		
		return toNotificationId(id, notificationType);
	}
	
	/**
	 * Numeric ids are used as they are, e.g. "12345" gives 12345. Any other id is hashed with
	 * Adler32, forced non-negative, and offset by notificationType times 13889152, so types 0 and
	 * 1 of one message get different ids: a hash of 1000 gives 1000 for type 0 and 13890152 for
	 * type 1. An empty id gives 0.
	 */
	private static int toNotificationId(String id, int notificationType) {
		int nid = 0;
		if (TextUtils.isEmpty(id)) {
			Logger.debug();
		} else {
			try {
				nid = Integer.valueOf(id);
			} catch (Exception e) {
				Logger.warn();
				Adler32 adler = new Adler32();
				adler.update(id.getBytes());
				int value = (int) adler.getValue();
				if (value < 0) {// 对产生负数的情况直接取绝对值
					value = Math.abs(value);
				}
				nid = notificationType * 13889152 + value;
				// The offset can push the sum past Integer.MAX_VALUE; the wrapped negative value
				// is folded back with abs.
				if (nid < 0) {
					nid = Math.abs(nid);
				}
			}
		}
		return nid;
	}

	public static void cancelNotification(Context context, PushMessage pushMessage, int notificationType) {
		new StringBuilder(strings[8]).append(pushMessage.messageId);
		Logger.debug();

		// A null context falls back to the global application context, as in the other cancel
		// methods.
		if (context == null) {
			context = Globals.appContext;
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[4]);

		notificationManager.cancel(getNotificationId(pushMessage, notificationType));
	}

	public static void cancelMessageNotifications(Context context, String messageId) {
		new StringBuilder(strings[5]).append(messageId);
		Logger.debug();

		NotificationManager notificationManager = (NotificationManager) (context == null ? Globals.appContext : context)
				.getSystemService(strings[4]);
		// Both id variants are cancelled because the message may have been posted under either
		// type.
		notificationManager.cancel(toNotificationId(messageId, 0));
		notificationManager.cancel(toNotificationId(messageId, 1));
	}

	public static void trimNotifications(Context context, int maxNotificationNum) {
		// Cancels the oldest queued ids until at most maxNotificationNum remain; a zero or
		// negative surplus does nothing.
		int surplus = notificationIds.size() - maxNotificationNum;

		int notificationId;
		Integer idToCancel;
		if (surplus > 0) {
			for (int i = 0; i < surplus; i++) {
				idToCancel = notificationIds.poll();
				if (null != idToCancel) {
					notificationId = idToCancel;
					cancelNotificationById(context, notificationId);
				}
			}
		}
	}

	/**
	 * 根据 notificationId 取消对应的 Notification，这个 notificationId 不经过特殊处理
	 */
	public static void cancelNotificationById(Context context, int notificationId) {
		new StringBuilder(strings[41]).append(notificationId);
		Logger.debug();

		if (context == null) {
			context = Globals.appContext;
		}
		// The id is passed straight to NotificationManager, unlike cancelNotification, which first
		// derives it from the message.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[4]);
		notificationManager.cancel(notificationId);
	}

	/**
	 * Returns the message unchanged when there is no picture URL or it is already downloaded. On
	 * success it records the local path and marks the message downloaded, so a second pass skips
	 * the fetch. Any failure returns null, which stops processNotification from posting.
	 */
	private static PushMessage downloadBigPicture(Context context, PushMessage pushMessage) {
		String picUrl = pushMessage.bigPictureUrl;
		if (!StringUtil.isEmpty(picUrl) && !pushMessage.bigPictureDownloaded) {
			Logger.info();
			byte[] pic = HttpDownloader.download(picUrl, 5, 5000L, 4);
			if (pic != null) {
				try {
					int index = picUrl.lastIndexOf("");
					String fileName = picUrl.substring(index + 1);
					String picDir = PathUtil.getDownloadDir(context,
							pushMessage.messageId);
					String picPath = picDir + fileName;
					// The file is written only if its canonical path stays inside the message's
					// download directory, so a URL name containing ".." cannot write elsewhere.
					if (isInsideDir(picDir, picPath) && FileWriterUtil.writeFile(picPath, pic, context)) {
						pushMessage.bigPicturePath = picPath;
						pushMessage.bigPictureDownloaded = true;
						new StringBuilder(strings[7]).append(picPath);
						Logger.verbose();
					} else {
						Logger.error();
						pushMessage = null;
					}
				} catch (Exception ex) {
					Logger.exception();
					pushMessage = null;
				}
			} else {
				new StringBuilder(strings[40]).append(picUrl);
				Logger.warn();
				pushMessage = null;
			}
		}
		return pushMessage;
	}

	/**
	 * Same download-and-store steps as downloadBigPicture, for soundUrl; the saved path goes into
	 * soundPath. No URL means the message passes through unchanged, and a failed fetch or write
	 * returns null.
	 */
	private static PushMessage downloadSoundFile(Context context, PushMessage msg) {
		String url = msg.soundUrl;
		if (!StringUtil.isEmpty(url)) {
			Logger.info();

			byte[] raw = HttpDownloader.download(url, 5, 5000L, 4);

			if (raw != null) {

				try {
					int index = url.lastIndexOf("");

					String fileName = url.substring(index + 1);

					String dir = PathUtil.getDownloadDir(context, msg.messageId);
					String path = dir + fileName;

					if (isInsideDir(dir, path) && FileWriterUtil.writeFile(path, raw, context)) {
						msg.soundPath = path;
						new StringBuilder(strings[7]).append(path);
						Logger.verbose();
					} else {
						Logger.error();
						msg = null;
					}
				} catch (Exception ex) {
					Logger.exception();
					msg = null;
				}

			} else {
				new StringBuilder(strings[6]).append(msg.soundPath);
				Logger.warn();
				msg = null;
			}
		}
		return msg;
	}

	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Appending the separator stops a sibling such as "/data/msg12" from matching base
			// "/data/msg1". Resolution errors count as outside.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Maps 0 to all defaults, 1 to sound, 2 to vibrate, and any other value, negatives included,
	 * to lights only.
	 */
	private static int toDefaultsFlag(int defaultsValue) {
		int defaultsFlag;
		switch (defaultsValue) {
		case 0:
			defaultsFlag = Notification.DEFAULT_ALL;
			break;
		case 1:
			defaultsFlag = Notification.DEFAULT_SOUND;
			break;
		case 2:
			defaultsFlag = Notification.DEFAULT_VIBRATE;
			break;
		default:
			defaultsFlag = Notification.DEFAULT_LIGHTS;
			break;
		}
		return defaultsFlag;
	}

	/**
	 * The result replaces the notification's flags rather than adding to them: 1 gives
	 * auto-cancel, 2 no-clear, and anything else show-lights.
	 */
	private static int toNotificationFlags(int flagValue) {
		int flags;
		switch (flagValue) {
		case 1:
			flags = Notification.FLAG_AUTO_CANCEL;
			break;
		case 2:
			flags = Notification.FLAG_NO_CLEAR;
			break;
		default:
			flags = Notification.FLAG_SHOW_LIGHTS;
			break;
		}
		return flags;
	}

	private static void sendNotificationBroadcast(Context context, Map<String, String> paramMap,
			int notificationId, String builderId, String packageName, PushMessage pushMessage) {
		Logger.debugTagged(strings[21], strings[37]);
		Intent intent = new Intent(strings[36]);
		putExtras(intent, paramMap, notificationId);
		if (!StringUtil.isEmpty(builderId)) {
			intent.putExtra(strings[24], builderId);
		}
		if(pushMessage.isRichPush()
				&& pushMessage instanceof NotificationPushMessage) {
			NotificationPushMessage ntfPushMessage = (NotificationPushMessage) pushMessage;

			// Only rich pushes whose action type is neither 0 nor 4 carry a target class and
			// resource paths. A leading prefix is removed from the class name, and this also
			// changes the message object.
			if((ntfPushMessage.actionType != 0)
					&& (ntfPushMessage.actionType != 4)) {
				
				if((ntfPushMessage.actionClassName).startsWith(strings[33])){
					ntfPushMessage.actionClassName = ntfPushMessage.actionClassName.replaceFirst(strings[33], "");
				}
				intent.putExtra(strings[34], ntfPushMessage.actionClassName);

				if(ntfPushMessage.resourceFiles != null && ntfPushMessage.resourceFiles.size() > 0) {
					StringBuilder stringBuilder = new StringBuilder();
					// Each resource file is resolved against the message's local directory after
					// trimPath normalises entries with the matched prefix.
					String path = PathUtil.getLocalFileDir(context, pushMessage.messageId); //得到本地文件路径
					
					for(String filePath: ntfPushMessage.resourceFiles) {
						if (filePath.startsWith(strings[39])) {
							filePath = FileWriterUtil.trimPath(filePath);
						}
						if(StringUtil.isEmpty(stringBuilder.toString())) {
							stringBuilder.append(path).append(filePath);
						} else {
							stringBuilder.append("").append(path).append(filePath);
						}
					}
					
					intent.putExtra(strings[35], stringBuilder.toString());
				}
			}
		}	

		intent.addCategory(packageName);
		// Delivery is limited to receivers in the package's category that hold the permission
		// named after the package.
		context.sendBroadcast(intent, packageName + strings[38]);
	}

	private static void putExtras(Intent intent, Map<String, String> paramMap, int notificationId) {
		Set<String> keys = paramMap.keySet();
		for (String key : keys) {
			intent.putExtra(key, paramMap.get(key));
		}

		// Zero marks "no notification" and is not sent as an id extra.
		if (notificationId != 0) {
			intent.putExtra(strings[13], notificationId);
		}
	}

	public static Notification buildNotification(Context context, int notificationId,
			Intent intent, PushMessage pushMessage, boolean useAppIcon, boolean broadcastIntent) {

		int iconId = -1;
		if (useAppIcon) {
			Logger.debug();
			try {
				// When the lookup fails, iconId stays at -1 and the icon type decides instead.
				iconId = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				Logger.exception();
			}
		}

		if (iconId < 0) {
			iconId = getIconResId(pushMessage.iconType);
		}

		PendingIntent pendingIntent;
		if (broadcastIntent) {
			// FLAG_UPDATE_CURRENT with the notification id as request code means a repost under
			// the same id refreshes the existing PendingIntent's extras.
			pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		Notification notification = null;
		if (Build.VERSION.SDK_INT >= 11) {
			Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setWhen(
					System.currentTimeMillis()).setSmallIcon(iconId).setTicker(pushMessage.content)
			.setDefaults(toDefaultsFlag(pushMessage.defaultsType));
			// defaultAlert overrides defaultsType with sound plus vibrate, and silence time then
			// clears every default.
			if (pushMessage.defaultAlert) {
				builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
				if (SystemUtil.isSilenceTime(context)) {
					builder.setDefaults(0);
				}
			}

			// A big picture is shown through a RemoteViews layout whose layout and image view ids
			// are read by reflection from the app's resource class. Any missing piece, such as an
			// undecodable file, an absent field or a non-positive id, returns null instead of
			// falling back to a plain text notification.
			if (!StringUtil.isEmpty(pushMessage.bigPicturePath)) {
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(pushMessage.bigPicturePath);
					if (bitmap == null) {
						Logger.warn();
						return null;
					}
					Integer imageViewId = readIntFields(strings[17],
							new String[] { strings[14] }).get(strings[14]);
					Integer layoutId = readIntFields(strings[16], new String[] { strings[15] }).get(strings[15]);
					if (imageViewId == null || layoutId == null || imageViewId <= 0 || layoutId <= 0) {
						Logger.warn();
						return null;
					}
					RemoteViews remoteview = new RemoteViews(context.getPackageName(), layoutId);
					remoteview.setImageViewBitmap(imageViewId, bitmap);
					builder.setContent(remoteview);
					builder.setContentIntent(pendingIntent);
				} catch (Exception e) {
					Logger.fatal();
					return null;
				}
			} else {
				builder.setContentTitle(pushMessage.title).setContentText(pushMessage.content).setContentIntent(pendingIntent);
			}
			notification = builder.getNotification();
			notification.flags = toNotificationFlags(pushMessage.flagType);
		} else {
			notification = new Notification();
			notification.when = System.currentTimeMillis();
			notification.icon = iconId;
			notification.tickerText = pushMessage.content;

			notification.flags = toNotificationFlags(pushMessage.flagType);

			notification.defaults = toDefaultsFlag(pushMessage.defaultsType);

			if(pushMessage.defaultAlert) {
			    notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                if(SystemUtil.isSilenceTime(context)) {
                    notification.defaults = 0;
                }
            }

			if (!StringUtil.isEmpty(pushMessage.bigPicturePath)) {
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(pushMessage.bigPicturePath);
					if(bitmap == null) {
						Logger.warn();
						return null;
					}
					Integer imageViewId = readIntFields(strings[17], new String[] { strings[14] }).get(strings[14]);
					Integer layoutId = readIntFields(strings[16], new String[] { strings[15] }).get(strings[15]);
					if (imageViewId == null || layoutId == null || imageViewId <= 0 || layoutId <= 0) {
						Logger.warn();
						return null;
					}
					RemoteViews remoteview = new RemoteViews(context.getPackageName(), layoutId);
					remoteview.setImageViewBitmap(imageViewId, bitmap);
					notification.contentView = remoteview;
					notification.contentIntent = pendingIntent;
				} catch (Exception e) {
                    Logger.fatal();
                    return null;
				}
			} else {
				setLatestEventInfoCompat(notification, context, pushMessage.title, pushMessage.content, pendingIntent);
			}
		}

		return notification;
	}

	
	/**
	 * Icon type -1 uses an icon resource looked up in the app, or star_big_on if it is not found;
	 * 0, 2 and 3 map to fixed system drawables; every other value, including 1, keeps
	 * ic_menu_share.
	 */
	public static int getIconResId(int drawableId) {
		int iconId = android.R.drawable.ic_menu_share;
		switch (drawableId) {
		case -1: {
			int resId = 0;
			
			HashMap<String, Integer> ids = readIntFields(strings[12], new String[] { strings[11] });
			
			try {
				// A missing entry makes get return null, and unboxing it throws; the catch turns
				// that into 0, so star_big_on is used.
				resId = ids.get(strings[11]);
			} catch (Exception e) {
				resId = 0;
				Logger.error();
			}
			if (resId > 0) {
				iconId = resId;
			} else {
				iconId = android.R.drawable.star_big_on;
			}
			break;
		}
		case 0:
			iconId = android.R.drawable.sym_action_email;
			break;
		case 2:
			iconId = android.R.drawable.star_big_on;
			break;
		case 3:
			iconId = android.R.drawable.ic_menu_gallery;
			break;
		default:
			break;
		}

		return iconId;
	}


	
	public static HashMap<String, Integer> readIntFields(String innerClassName,
			String[] fieldsNames) {
		// An empty class name or field list is rejected with a NullPointerException rather than an
		// empty map.
		if (StringUtil.isEmpty(innerClassName) || fieldsNames.length == 0) {
			throw new NullPointerException(strings[0]);
		}
		HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
		try {
			final String pkgName = Globals.appContext.getPackageName();
			// Searches the nested classes of a class named from the app package. Only the first
			// class whose name contains innerClassName is read. Any failure is logged and returns
			// whatever entries were collected, so callers must handle absent keys.
			Class<?>[] innerClasses = Class.forName(pkgName + strings[1]).getDeclaredClasses();

			for (Class<?> class1 : innerClasses) {

				if (class1.getName().contains(innerClassName)) {
					for (String field : fieldsNames) {
						Field currentField = class1.getDeclaredField(field);
						// getInt ignores its argument for a static field, so passing the name
						// string works here.
						int res_id = currentField.getInt(field);
						hashMap.put(field, res_id);
					}
					break;
				}
			}
		} catch (Exception e) {
			Logger.fatal();
		}
		return hashMap;
	}
	
	/**
	 * The method is looked up and invoked reflectively; any failure is printed and swallowed,
	 * leaving the notification without title, text or content intent.
	 */
	public static void setLatestEventInfoCompat(Notification notification, Context context, String contentTitle, String contentText, PendingIntent contentIntent) {
		try {
			Class<?> notificationClass = Class.forName(strings[3]);
			Method m = notificationClass.getDeclaredMethod(strings[2],
					Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
			m.invoke(notification, context, contentTitle, contentText, contentIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
