/* Stand-in for the NetEase IM SDK, written for this app: in-process and in memory, not the real service. */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the client state (options, logged-in account, notification settings) and one instance of
 * each service. There is no server: logins always succeed, sent messages stay in a per-session
 * store of the logged-in account, no profiles are known, and nobody answers.
 */
public class NIMClient {

    private static SDKOptions options;
    private static String account;
    private static boolean notificationEnabled;
    private static StatusBarNotificationConfig statusBarNotificationConfig;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        // Only these four services are registered, so getService gives null for any other class;
        // the real SDK serves many more, such as team and system-message services.
        services.put(AuthService.class, new AuthServiceImpl());
        services.put(UserService.class, new UserServiceImpl());
        services.put(MsgService.class, new MsgServiceImpl());
        services.put(MsgServiceObserve.class, new MsgServiceObserveImpl());
    }

    /**
     * A non-null info logs its account in at once (auto-login).
     */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        if (sdkOptions != null) {
            statusBarNotificationConfig = sdkOptions.statusBarNotificationConfig;
        }
        account = info != null ? info.getAccount() : null;
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    /**
     * Only stored: nothing here posts status-bar notifications, which the real SDK shows for
     * incoming messages while enabled.
     */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarNotificationConfig = config;
    }

    /**
     * The logged-in account, or null (used by this stand-in to stamp sent messages).
     */
    public static String getCurrentAccount() {
        return account;
    }

    /**
     * Answers on the main thread, as the SDK's callbacks do.
     */
    private static class PostedFuture<T> implements InvocationFuture<T> {
        private final T result;

        PostedFuture(T result) {
            this.result = result;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static class AuthServiceImpl implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            // Any info succeeds; the real login checks the credentials with the server and can
            // call back onFailed.
            account = info.getAccount();
            return new PostedFuture<>(info);
        }

        @Override
        public void logout() {
            account = null;
        }
    }

    private static class UserServiceImpl implements UserService {
        /**
         * No profile is known without a server.
         */
        @Override
        public NimUserInfo getUserInfo(String userAccount) {
            return null;
        }

        /**
         * Each account comes back without a name, at once: there is no profile server to wait for, so the answer
         * comes before any answer of the shop server that the caller asked first.
         */
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            final List<NimUserInfo> result = new ArrayList<>();
            for (String userAccount : accounts) {
                result.add(new User(userAccount, null));
            }
            // The callback runs inside setCallback on the caller's thread, not posted to the main
            // thread as PostedFuture and the real SDK do.
            return new InvocationFuture<List<NimUserInfo>>() {
                @Override
                public void setCallback(RequestCallback<List<NimUserInfo>> callback) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            };
        }
    }

    private static class User implements NimUserInfo {
        private final String account;
        private final String name;

        User(String account, String name) {
            this.account = account;
            this.name = name;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    private static class MsgServiceImpl implements MsgService {
        private final Map<String, Map<String, List<IMMessage>>> sessionsByAccount = new HashMap<>();

        /**
         * The sessions of the account that is logged in.
         */
        private Map<String, List<IMMessage>> sessions() {
            Map<String, List<IMMessage>> sessions = sessionsByAccount.get(account);
            if (sessions == null) {
                sessions = new HashMap<>();
                sessionsByAccount.put(account, sessions);
            }
            return sessions;
        }

        private List<IMMessage> messagesOf(String sessionId, SessionTypeEnum sessionType) {
            String key = sessionType + "/" + sessionId;
            List<IMMessage> messages = sessions().get(key);
            if (messages == null) {
                messages = new ArrayList<>();
                sessions().put(key, messages);
            }
            return messages;
        }

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            List<IMMessage> messages = messagesOf(message.getSessionId(), message.getSessionType());
            if (!messages.contains(message)) {
                messages.add(message);
            }
            return new PostedFuture<>(null);
        }

        @Override
        public List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
            return new ArrayList<>(messagesOf(sessionId, sessionType));
        }

        /**
         * Rebuilt on each call from the last stored message of each session; the real SDK keeps
         * recent contacts with unread counts.
         */
        @Override
        public List<RecentContact> queryRecentContactsBlock() {
            List<RecentContact> contacts = new ArrayList<>();
            for (List<IMMessage> messages : sessions().values()) {
                if (!messages.isEmpty()) {
                    final IMMessage last = messages.get(messages.size() - 1);
                    contacts.add(new RecentContact() {
                        @Override
                        public String getContactId() {
                            return last.getSessionId();
                        }

                        @Override
                        public String getContent() {
                            return last.getContent();
                        }

                        @Override
                        public long getTime() {
                            return last.getTime();
                        }
                    });
                }
            }
            Collections.sort(contacts, new Comparator<RecentContact>() {
                @Override
                public int compare(RecentContact a, RecentContact b) {
                    return Long.compare(b.getTime(), a.getTime());
                }
            });
            return contacts;
        }
    }

    private static class MsgServiceObserveImpl implements MsgServiceObserve {
        private final List<Observer<CustomNotification>> customNotificationObservers = new ArrayList<>();

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            // Observers are only kept; nothing here ever calls them, whereas the real SDK delivers
            // custom notifications sent through its server.
            customNotificationObservers.remove(observer);
            if (register) {
                customNotificationObservers.add(observer);
            }
        }
    }
}
