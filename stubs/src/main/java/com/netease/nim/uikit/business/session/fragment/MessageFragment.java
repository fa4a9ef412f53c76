/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A plain chat panel built in code: the session's messages in a vertical list, an input field and
 * a send button. Messages are kept by the SDK's message store; nobody answers.
 * Arguments: EXTRA_ACCOUNT (session id), EXTRA_TYPE (SessionTypeEnum), EXTRA_CUSTOMIZATION.
 */
public class MessageFragment extends SupportFragment {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CUSTOMIZATION = "customization";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private LinearLayout messageListView;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        sessionId = args.getString(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) args.getSerializable(EXTRA_TYPE);
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(context);
        messageListView = new LinearLayout(context);
        messageListView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageListView);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        final EditText input = new EditText(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text));
                    input.setText("");
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        // History is read once here; the real fragment also observes incoming messages, while this
        // list grows only through sendMessage.
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageList(sessionId, sessionType)) {
            addMessageView(message);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageListView = null;
        scrollView = null;
    }

    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        if (messageListView != null) {
            addMessageView(message);
        }
        return true;
    }

    /**
     * The text shown for a message: its content. Subclasses describe their custom attachments.
     */
    protected CharSequence getMessageText(IMMessage message) {
        return message.getContent();
    }

    /**
     * Called when a message in the list is tapped.
     */
    protected void onMessageClick(IMMessage message) {
    }

    /**
     * Each message is a plain padded TextView of getMessageText; the real fragment draws bubbles
     * with avatars through per-type view holders.
     */
    private void addMessageView(final IMMessage message) {
        TextView item = new TextView(messageListView.getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setText(getMessageText(message));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMessageClick(message);
            }
        });
        messageListView.addView(item);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }
}
