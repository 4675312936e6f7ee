package com.ff.ads;

import java.util.regex.Pattern;

/**
 * Patterns the converters use. INITIAL_DATA captures the initial-data object a web page embeds in
 * a script; a plain JSON answer does not match and is parsed whole.
 */
public final class RegexPatterns {
    public static final Pattern INITIAL_DATA = Pattern.compile("ytInitialData\\s*=\\s*(\\{.*?\\});\\s*</script>", Pattern.DOTALL);

    private RegexPatterns() {
    }
}
