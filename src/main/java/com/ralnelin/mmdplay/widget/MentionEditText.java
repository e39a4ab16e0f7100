/*
 * Colours every stretch of the text that matches a settable regular expression and tells a
 * listener about each single typed "@". A watcher added at construction recolours the whole text
 * after every edit, and setPattern and setMentionTextColor recolour at once, so changes to the
 * pattern or colour also apply to text already present. Recolouring removes only this class's own
 * spans and then adds one per match, so other spans in the text are kept. getMentionList runs the
 * same pattern over the current text. Until setPattern is called nothing is coloured and the list
 * is empty.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText for posts and comments with "@nickname " mentions: the text matching the mention pattern
 * is coloured, typing "@" notifies the listener (which lets the user pick whom to mention), and
 * the mentions in the text can be listed.
 */
public class MentionEditText extends AppCompatEditText {

    /**
     * Called from onTextChanged, so it runs while the edit is still in progress and before the new
     * "@" has been recoloured.
     */
    public interface OnMentionInputListener {
        /** The user typed the mention character "@". */
        void onMentionCharacterInput();
    }

    /**
     * Compared against the single inserted character, and removed from the front of a listed
     * mention when asked.
     */
    private static final char MENTION_CHARACTER = '@';

    /**
     * Null until setPattern is called. While it is null, colorMentions only clears old spans and
     * getMentionList returns an empty list.
     */
    private Pattern pattern;
    /**
     * Holds a colour value, not a resource id: setMentionTextColor resolves the resource before
     * storing it here.
     */
    private int mentionTextColor = Color.BLUE;
    private OnMentionInputListener onMentionInputListener;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The watcher lives as long as the view, and onMentionInputListener is read on each
        // change, so a listener set later still receives callbacks.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a typed "@", not text set or pasted as a whole.
                if (count == 1 && s.charAt(start) == MENTION_CHARACTER && onMentionInputListener != null) {
                    onMentionInputListener.onMentionCharacterInput();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is rescanned because one edit can create or break a match
                // anywhere. For example, deleting the space after "@amy " can end a match that a
                // pattern requiring trailing whitespace had found.
                colorMentions();
            }
        });
    }

    /** @param colorRes a colour resource, e.g. R.color.text_at */
    public void setMentionTextColor(int colorRes) {
        // Recolours at once so mentions already in the text take the new colour, not only the ones
        // typed later.
        mentionTextColor = ContextCompat.getColor(getContext(), colorRes);
        colorMentions();
    }

    /** The regular expression one mention matches, e.g. "@" + name characters + whitespace. */
    public void setPattern(String regex) {
        // If the regex is invalid, Pattern.compile throws before the assignment, so the old
        // pattern and colouring stay as they were.
        pattern = Pattern.compile(regex);
        colorMentions();
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        onMentionInputListener = listener;
    }

    /**
     * The mentions in the text, in order, as matched by the pattern (with the trailing whitespace).
     *
     * @param excludeMentionCharacter true to leave out the leading "@"
     */
    public List<String> getMentionList(boolean excludeMentionCharacter) {
        List<String> mentions = new ArrayList<>();
        Editable text = getText();
        if (pattern == null || text == null) {
            return mentions;
        }
        Matcher matcher = pattern.matcher(text);
        // find() continues after the previous match, so matches never overlap. With "@\\w+\\s" on
        // "hi @amy @bob " this yields "@amy " and "@bob ", or "amy " and "bob " when
        // excludeMentionCharacter is true.
        while (matcher.find()) {
            String mention = matcher.group();
            // The length check covers a pattern that can match the empty string; such a match is
            // added as "".
            if (excludeMentionCharacter && mention.length() > 0 && mention.charAt(0) == MENTION_CHARACTER) {
                mention = mention.substring(1);
            }
            mentions.add(mention);
        }
        return mentions;
    }

    private void colorMentions() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        // Old spans must go first, or text that no longer matches would stay coloured.
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            text.removeSpan(span);
        }
        if (pattern == null) {
            return;
        }
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Exclusive at both ends, so characters typed right at a mention's edges do not
            // inherit the colour; the next full rescan decides whether they belong to a match.
            text.setSpan(new MentionSpan(mentionTextColor), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Colour span of one mention; its own type so only these spans are replaced. */
    private static class MentionSpan extends ForegroundColorSpan {
        MentionSpan(int color) {
            super(color);
        }
    }
}
