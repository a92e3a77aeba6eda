package app.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.core.util.Preconditions;

/**
 * Public helper for adding emoji support to a TextView. This helper must be used along with
 * TextView in order to add emoji supports to custom TextViews.
 */
public final class EmojiTextViewHelper {

    /**
     * Subclasses must override every method here, because each base version throws a
     * NullPointerException if it is reached.
     */
    static class EmojiTextViewHelperBase {

        InputFilter[] wrapFilters(InputFilter[] filters) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        void setEnabled(boolean enabled) {
            throw null;
        }

        void setEnabledAndRefresh(boolean enabled) {
            throw null;
        }

        TransformationMethod wrapTransformationMethod(TransformationMethod method) {
            throw null;
        }
    }

    private final EmojiTextViewHelperBase helper;

    /**
     * Initialize an EmojiTextViewHelper.
     *
     * @param textView            The TextView instance. Must not be null.
     * @param expectInitializedEmojiCompat if EmojiCompat is expected to be initialized or not
     */
    public EmojiTextViewHelper(TextView textView, boolean expectInitializedEmojiCompat) {
        Preconditions.checkNotNull(textView, "textView cannot be null");
        // When EmojiCompat is not expected to be initialized, calls go through a delegating helper
        // that checks EmojiCompat.isConfigured() on every call and passes values through untouched
        // until it returns true.
        if (!expectInitializedEmojiCompat) {
            helper = new DelegatingEmojiHelper(textView);
        } else {
            helper = new TextViewEnabledHelper(textView);
        }
    }

    /**
     * Appends the emoji {@link InputFilter} to the filters when emoji processing is enabled,
     * and removes it when it is disabled.
     *
     * @param filters current {@link InputFilter} to be used with the TextView.
     *
     * @return modified {@link InputFilter} array, can be set as the input filter for TextView.
     */
    public InputFilter[] wrapFilters(InputFilter[] filters) {
        return helper.wrapFilters(filters);
    }

    /**
     * Returns information regarding whether the {@link android.text.method.TransformationMethod}
     * is backed by EmojiCompat engine. If yes, it means the transformation method will
     * transform the annotated emojis in the CharSequence.
     *
     * @return true if the TextView transformation method is backed by EmojiCompat
     */
    public boolean isEnabled() {
        return helper.isEnabled();
    }

    /**
     * Updates the {@link TransformationMethod} of the TextView when {@code enabled} is true.
     *
     * @param enabled true if the {@link TransformationMethod} should be updated
     */
    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Sets whether the {@link TransformationMethod} should use EmojiCompat, then updates the
     * {@link TransformationMethod} and the {@link InputFilter}s of the TextView.
     *
     * @param enabled true if the {@link TransformationMethod} should apply transformations using
     *                EmojiCompat
     */
    public void setEnabledAndRefresh(boolean enabled) {
        helper.setEnabledAndRefresh(enabled);
    }

    /**
     * Wraps the transformation method in an {@link EmojiTransformationMethod} when emoji
     * processing is enabled, or unwraps it when it is disabled.
     *
     * @param transformationMethod The transformation method to be used with the TextView.
     *
     * @return modified {@link TransformationMethod}, can be set as the transformation method for
     *         TextView
     */
    public TransformationMethod wrapTransformationMethod(
            TransformationMethod transformationMethod) {
        return helper.wrapTransformationMethod(transformationMethod);
    }

    /**
     * Starts enabled and owns a single EmojiInputFilter, which it adds and detects by identity.
     */
    private static class TextViewEnabledHelper extends EmojiTextViewHelperBase {
        private final EmojiInputFilter emojiFilter;
        private boolean enabled;
        private final TextView textView;

        TextViewEnabledHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            emojiFilter = new EmojiInputFilter(this.textView);
        }

        /**
         * Matches only this helper's own filter instance, so calling it again returns the same
         * array. For example, [a, b] becomes [a, b, emoji], and a second call returns that array
         * unchanged.
         */
        private InputFilter[] addEmojiFilter(InputFilter[] filters) {
            final int length = filters.length;
            for (int index = 0; index < length; index++) {
                if (filters[index] == emojiFilter) {
                    return filters;
                }
            }

            final InputFilter[] result = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, result, 0, length);
            result[length] = emojiFilter;
            return result;
        }

        /**
         * Collects every EmojiInputFilter, including ones created by other helpers, keyed by its
         * index in the source array.
         */
        private SparseArray<InputFilter> collectEmojiFilters(InputFilter[] sourceFilters) {
            final SparseArray<InputFilter> emojiFilters = new SparseArray<>(1);
            for (int index = 0; index < sourceFilters.length; index++) {
                final InputFilter inputFilter = sourceFilters[index];
                if (inputFilter instanceof EmojiInputFilter) {
                    emojiFilters.put(index, inputFilter);
                }
            }
            return emojiFilters;
        }

        /**
         * Returns the input array itself when it holds no emoji filter. Otherwise it builds a new,
         * shorter array that keeps the remaining order. For example, [a, e1, b, e2] becomes [a,
         * b].
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] sourceFilters) {
            SparseArray<InputFilter> emojiFilters = collectEmojiFilters(sourceFilters);
            if (emojiFilters.size() == 0) {
                return sourceFilters;
            }

            final int step = 0;
            final int end = sourceFilters.length;
            final InputFilter[] result = new InputFilter[sourceFilters.length
                    - emojiFilters.size()];
            int resultIndex = step;
            for (int i = 0; i < end; i++) {
                // A negative indexOfKey means position i did not hold an emoji filter.
                if (emojiFilters.indexOfKey(i) < 0) {
                    result[resultIndex] = sourceFilters[i];
                    resultIndex++;
                }
            }
            return result;
        }

        /**
         * Removes only one layer of EmojiTransformationMethod.
         */
        private TransformationMethod unwrapTransformationMethod(
                TransformationMethod transformationMethod) {
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) transformationMethod).getWrapped();
            }
            return transformationMethod;
        }

        private void updateFilters() {
            // Starts from the filters currently set on the TextView, so filters added elsewhere
            // are kept.
            final InputFilter[] filters = textView.getFilters();
            // adds or removes the EmojiInputFilter depending on the enabled flag
            textView.setFilters(wrapFilters(filters));

        }

        @Override
        InputFilter[] wrapFilters(InputFilter[] filters) {
            if (!enabled) {
                return removeEmojiFilters(filters);
            }
            return addEmojiFilter(filters);
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        void setEnabled(boolean enabled) {
            // This does not change the enabled flag. Passing false does nothing, and passing true
            // reapplies wrapping according to the current flag, which unwraps if the flag is
            // false.
            if (enabled) {
                updateTransformationMethod();
            }
        }

        @Override
        void setEnabledAndRefresh(boolean enabled) {
            // The flag must be set first, because both updates below read it through
            // wrapTransformationMethod and wrapFilters.
            this.enabled = enabled;
            updateTransformationMethod();
            updateFilters();
        }

        @Override
        TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (enabled) {
                return addTransformationMethod(transformationMethod);
            }
            return unwrapTransformationMethod(transformationMethod);
        }

        /**
         * Sets the flag without touching the TextView. The delegating helper uses it to record the
         * state while EmojiCompat is not configured.
         */
        void setEnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }

        void updateTransformationMethod() {
            final TransformationMethod transformationMethod = wrapTransformationMethod(
                    textView.getTransformationMethod());
            textView.setTransformationMethod(transformationMethod);
        }

        private TransformationMethod addTransformationMethod(
                TransformationMethod transformationMethod) {
            // An EmojiTransformationMethod is returned as is, so it is never wrapped twice.
            // Password transformation methods are never wrapped.
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            } else if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new EmojiTransformationMethod(transformationMethod);
        }
    }

    private static class DelegatingEmojiHelper extends EmojiTextViewHelperBase {
        private final TextViewEnabledHelper enabledHelper;

        DelegatingEmojiHelper(TextView textView) {
            this.enabledHelper = new TextViewEnabledHelper(textView);
        }

        /**
         * Checked on every call, so behaviour switches as soon as EmojiCompat becomes configured.
         */
        private boolean isEmojiUnavailable() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        InputFilter[] wrapFilters(InputFilter[] filters) {
            if (isEmojiUnavailable()) {
                return filters;
            }
            return enabledHelper.wrapFilters(filters);
        }

        @Override
        public boolean isEnabled() {
            // Reports the stored flag even while EmojiCompat is not configured.
            return enabledHelper.isEnabled();
        }

        @Override
        void setEnabled(boolean enabled) {
            if (isEmojiUnavailable()) {
                return;
            }
            enabledHelper.setEnabled(enabled);
        }

        @Override
        void setEnabledAndRefresh(boolean enabled) {
            // While unconfigured, only the requested state is stored, so later calls made after
            // configuration follow it.
            if (isEmojiUnavailable()) {
                enabledHelper.setEnabledFlag(enabled);
            } else {
                enabledHelper.setEnabledAndRefresh(enabled);
            }
        }

        @Override
        TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (isEmojiUnavailable()) {
                return transformationMethod;
            }
            return enabledHelper.wrapTransformationMethod(transformationMethod);
        }
    }
}
