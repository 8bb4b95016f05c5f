/*
 * Resolves the plugin's own placeholders in text, then passes what is left to PlaceholderAPI and
 * MVdWPlaceholderAPI when the plugin reports them enabled. The updatePlaceHolders variants run
 * translateOwnPlaceHolder before calling MVdW and then PAPI. translateOwnPlaceHolder handles
 * {name} forms through matchInception and %name% forms itself. Both look names up in
 * TryMePlaceHolders and compute values in getValue. During own translation, %parseother_{...}...}%
 * spans and %%name%% escapes are swapped for random |n| tokens and put back afterwards.
 */
package me.Quarilor.TryMe.Placeholders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.SubStats;
import me.Quarilor.TryMe.Constructors.TPlayer;
import me.Quarilor.TryMe.TryMe;
import me.clip.placeholderapi.PlaceholderAPI;

import net.Quarilor.CMILib.Chat.ChatFilterRule;
import net.Quarilor.CMILib.Locale.LC;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Placeholder {
    private TryMe plugin;

    public Placeholder(TryMe plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns a new list of the same size and order, with each entry translated by the Player
     * variant; the passed list is not written to.
     */
    public List<String> updatePlaceHolders(Player player, List<String> text) {
        List<String> toreturn = new ArrayList<String>(text);
        int q = 0;
        for (String ch : text) {

            toreturn.set(q, updatePlaceHolders(player, ch));
            q++;
        }
        return toreturn;
    }

    /**
     * Reports which source would change the text by trying each in turn and comparing its output
     * with the input: own placeholders first (CMI), then PlaceholderAPI, then MVdWPlaceholderAPI.
     * The first differing source wins, so text holding both an own and a PAPI placeholder is
     * reported as CMI.
     */
    public CMIPlaceholderType getPlaceHolderType(Player player, String text) {

        if (text == null)
            return null;

        if (text.contains("%")) {
            if (!text.equals(translateOwnPlaceHolder(player, text))) {
                return CMIPlaceholderType.CMI;
            }
        }

        // Braced text gets the same own-translation test, since translateOwnPlaceHolder handles
        // both the %name% and {name} forms.
        if (text.contains("{")) {
            if (!text.equals(translateOwnPlaceHolder(player, text))) {
                return CMIPlaceholderType.CMI;
            }
        }

        // Throwables from the libraries are swallowed, so a failing library counts as changing
        // nothing and the next check runs.
        if (plugin.isPlaceholderAPIEnabled()) {
            try {
                if (text.contains("%")) {
                    if (!text.equals(PlaceholderAPI.setPlaceholders(player, text))) {
                        return CMIPlaceholderType.PAPI;
                    }
                }
            } catch (Throwable e) {
            }
        }
        if (plugin.isMVdWPlaceholderAPIEnabled()) {
            try {
                if (text.contains("{")) {
                    if (!text.equals(be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(player, text))) {
                        return CMIPlaceholderType.MVdW;
                    }
                }
            } catch (Throwable e) {
            }
        }

        // Null means no source altered the text, which includes text with no placeholders at all.
        return null;
    }

    /**
     * Runs own translation, then MVdW, then PAPI, each only while its delimiter is still present.
     * The libraries receive Bukkit.getPlayer(player), which is null for a player who is not
     * online.
     */
    public String updatePlaceHolders(UUID player, String text) {
        if (text == null)
            return null;

        if (text.contains("{")) {
            text = translateOwnPlaceHolder(player, text);
        }

        // A second own pass runs if a % remains, resolving placeholders that a value inserted by
        // the first pass may have put into the text.
        if (text.contains("%")) {
            text = translateOwnPlaceHolder(player, text);
        }

        if (plugin.isMVdWPlaceholderAPIEnabled()) {
            if (text.contains("{")) {
                text = be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(Bukkit.getPlayer(player), text);
            }
        }

        if (plugin.isPlaceholderAPIEnabled()) {
            try {
                if (text.contains("%")) {
                    text = PlaceholderAPI.setPlaceholders(Bukkit.getPlayer(player), text);
                }
            } catch (Exception e) {
            }
        }

        return text;
    }

    /**
     * With a null UUID, getValue finds no player, so per-player placeholders such as
     * %tryme_user_answers% come back empty. tryme_current and tryme_remainingtime still resolve.
     */
    public String updatePlaceHolders(String text) {
        return updatePlaceHolders((UUID) null, text);
    }

    /**
     * Unlike the UUID variant, this one shields parseother spans before own translation and
     * restores them before the libraries run, so PAPI receives them untouched. Exceptions from
     * MVdW are printed; those from PAPI are dropped.
     */
    public String updatePlaceHolders(Player player, String text) {
        if (text == null)
            return null;

        Map<String, String> calc = new HashMap<>();

        // Only text holding both { and % can contain a parseother span. Each match is swapped for
        // a |n| token built from a random non-negative int, and the pair is recorded in calc for
        // restoring.
        if (text.contains("{")) {
            Matcher matcher = placeholderOthersKeepPatern.matcher(text);
            while (true) {
                try {

                    // The loop ends when no % is left or the matcher, which keeps scanning the
                    // string it was built on, finds no further span.
                    if (!text.contains("%"))
                        break;

                    if (!matcher.find())
                        break;

                    String find = matcher.group();

                    int rand = new Random().nextInt(Integer.MAX_VALUE);

                    String r = "|" + rand + "|";

                    calc.put(r, find);

                    // Quoting both the pattern and the replacement makes replaceFirst swap the
                    // literal span, so the {, } and % inside it are not read as regex syntax.
                    text = text.replaceFirst(Pattern.quote(find), Matcher.quoteReplacement(r));

                } catch (Throwable e) {
                    e.printStackTrace();
                    continue;
                }
            }

            // Own translation runs on the tokenized text, and runs again if a % is left, to
            // resolve placeholders that a first-pass value may have introduced.
            text = translateOwnPlaceHolder(player, text);

            if (text.contains("%")) {
                text = translateOwnPlaceHolder(player, text);
            }

            // Each token is turned back into the parseother span it stood for.
            for (Map.Entry<String, String> one : calc.entrySet()) {
                text = text.replace(one.getKey(), one.getValue());
            }
        } else {
            if (text.contains("%")) {
                text = translateOwnPlaceHolder(player, text);
            }
        }

        // MVdW runs before PAPI, so a %name% form that MVdW inserts is still seen by PAPI.
        if (plugin.isMVdWPlaceholderAPIEnabled()) {
            if (text.contains("{")) {
                try {
                    text = be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(player, text);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        if (plugin.isPlaceholderAPIEnabled()) {
            try {
                if (text.contains("%")) {
                    text = PlaceholderAPI.setPlaceholders(player, text);
                }
            } catch (Throwable e) {
            }
        }

        return text;
    }

    /**
     * Matches a %%name%% escape whose name has no quote, %, ^ or space; translateOwnPlaceHolder
     * keeps such spans from being resolved.
     */
    Pattern placeholderKeepPatern = Pattern.compile("(\\%\\%)([^\\\"^\\%^ ]+)(\\%\\%)(\\B)");
    /**
     * Case-insensitive match for %parseother_{name}...}% spans, which are shielded from own
     * translation.
     */
    Pattern placeholderOthersKeepPatern = Pattern
	.compile("(?i)(\\%parseother_)((\\{)([^\\\"^\\%^ ^\\{^\\}]+)(\\}))([^(\\}\\%).]+)(\\}\\%)");
    /**
     * Single-percent form %name%, where the name contains no quote, %, ^ or space; group 2 is the
     * name.
     */
    Pattern placeholderPatern = Pattern.compile("(%)([^\"^%^ ]+)(%)");
    /**
     * Braced form {name}, where the name contains no quote, %, ^, space or brace; group 2 is the
     * name.
     */
    Pattern placeholderPatern2 = Pattern.compile("(\\{)([^\"^%^ ^{^}]+)(\\})");

    /**
     * True for any %name% or {name} shape, whether or not the name is known, so it tests syntax
     * rather than whether a value exists.
     */
    public boolean containsPlaceHolder(String text) {
        if (placeholderPatern.matcher(text).find())
            return true;
        if (placeholderPatern2.matcher(text).find())
            return true;
        return false;
    }

    public String translateOwnPlaceHolder(Player player, String text) {
        return translateOwnPlaceHolder(player == null ? null : player.getUniqueId(), text);
    }

    /**
     * Resolves {name} placeholders one match at a time. Known names get their value from getValue,
     * with the whole braced text as the request; unknown names are offered to PAPI as %name% when
     * it is enabled. The matcher scans the string it was built on, and each hit is replaced at its
     * first occurrence in the current text. Any throwable ends the loop and returns the text built
     * so far.
     */
    private String matchInception(UUID player, String text, int i) {
        if (!text.contains("{")) {
            return text;
        }

        Matcher matcher = placeholderPatern2.matcher(text);

        int q = 0;

        try {
            while (true) {

                if (!matcher.find())
                    break;

                q++;

                // At most ten brace matches are handled per call, counting unknown names as well
                // as known ones; any later matches stay as written.
                if (!(q <= 10))
                    break;

                String ph = matcher.group(2);

                if (!text.contains("{"))
                    break;

                TryMePlaceHolders t = TryMePlaceHolders.getByNameExact(ph);
                if (t == null) {

                    if (plugin.isPlaceholderAPIEnabled()) {
                        try {
                            Player p = Bukkit.getPlayer(player);
                            String hold = matcher.group();

                            // Matches that begin with {# are left as they are and are not passed
                            // to PAPI.
                            if (!hold.startsWith("{#")) {
                                String newV = PlaceholderAPI.setPlaceholders(p, "%" + ph + "%");
                                if (newV == null)
                                    newV = "";
                                // The text changes only when PAPI altered the name: {abc} becomes
                                // whatever PAPI returns for %abc%, while an unhandled name comes
                                // back unchanged and the braces stay. A null result counts as
                                // empty and removes the placeholder.
                                if (!newV.equalsIgnoreCase("%" + ph + "%")) {
                                    text = text.replaceFirst(Pattern.quote(hold), Matcher.quoteReplacement(newV));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    continue;
                }
                String hold = matcher.group();

                String value = getValue(player, t, hold);

                // A null value, such as a per-player placeholder with no online player, erases the
                // placeholder instead of leaving it in the text.
                if (value == null)
                    value = "";

                text = text.replaceFirst(Pattern.quote(hold), Matcher.quoteReplacement(value));

            }
        } catch (Throwable e) {
        }
        return text;
    }

    /**
     * Translates in two stages. matchInception resolves braced placeholders with parseother spans
     * shielded; percent placeholders are then resolved here with %%name%% escapes shielded.
     * Unknown names stay for the libraries. Returns null only for null input.
     */
    public String translateOwnPlaceHolder(UUID player, String text) {
        if (text == null)
            return null;

        if (text.contains("{")) {
            Map<String, String> calc = new HashMap<>();

            Matcher matcher = placeholderOthersKeepPatern.matcher(text);
            while (true) {
                try {

                    if (!text.contains("%"))
                        break;

                    if (!matcher.find())
                        break;

                    String find = matcher.group();

                    int rand = new Random().nextInt(Integer.MAX_VALUE);

                    String r = "|" + rand + "|";

                    calc.put(r, find);

                    text = text.replaceFirst(Pattern.quote(find), Matcher.quoteReplacement(r));

                } catch (Throwable e) {
                    continue;
                }
            }

            text = matchInception(player, text, 0);

            for (Map.Entry<String, String> one : calc.entrySet()) {
                text = text.replace(one.getKey(), one.getValue());
            }
        }

        // Percent stage: each %%name%% escape is tokenized first, then every %name% with a known
        // name is replaced by its value.
        if (text.contains("%")) {
            Map<String, String> calc = new HashMap<>();
            Matcher matcher = placeholderKeepPatern.matcher(text);

            while (true) {
                try {

                    if (!text.contains("%"))
                        break;

                    if (!matcher.find())
                        break;

                    String find = matcher.group();

                    int rand = new Random().nextInt(Integer.MAX_VALUE);

                    String r = "|" + rand + "|";

                    // The stored original drops one % from each end, so %%tryme_current%% is
                    // restored as %tryme_current% and is not resolved by this call.
                    calc.put(r, find.substring(1, find.length() - 1));

                    text = text.replaceFirst(Pattern.quote(find), Matcher.quoteReplacement(r));
                } catch (Throwable e) {
                    continue;
                }
            }

            // The matcher is built on the tokenized text, so escaped names are no longer visible
            // to it.
            matcher = placeholderPatern.matcher(text);

            while (true) {
                try {

                    String ph = null;
                    if (!matcher.find())
                        break;
                    ph = matcher.group(2);

                    if (!text.contains("%"))
                        break;

                    TryMePlaceHolders t = TryMePlaceHolders.getByNameExact(ph);
                    // Unknown names are skipped and stay in the text for PlaceholderAPI or MVdW to
                    // handle.
                    if (t == null)
                        continue;

                    String hold = matcher.group();

                    // The full %name% text is passed as the request so that complex placeholders
                    // can pull their slot value from it.
                    String value = getValue(player, t, hold);

                    if (value == null)
                        value = "";

                    text = text.replaceFirst(Pattern.quote(hold), Matcher.quoteReplacement(value));
                } catch (Throwable e) {
                    continue;
                }
            }

            for (Map.Entry<String, String> one : calc.entrySet()) {
                text = text.replace(one.getKey(), one.getValue());
            }
        }
        return text;
    }

    public String getValue(Player player, TryMePlaceHolders place) {
        return getValue(player, place, null);
    }

    public String getValue(Player player, TryMePlaceHolders place, String request) {
        return getValue(player != null ? player.getUniqueId() : null, place, request);
    }

    /**
     * Resolves the UUID with Bukkit.getPlayer, so an offline player counts as no player.
     * Per-player placeholders are answered only when a player is found; the game-wide ones are
     * answered for everyone. Returns null for a null place or any placeholder neither switch
     * handles, and callers turn that null into an empty string.
     */
    public String getValue(UUID uuid, TryMePlaceHolders place, String request) {

        Player player = null;
        if (uuid != null) {
            player = Bukkit.getPlayer(uuid);
        }

        if (place == null) {
            return null;
        }

        if (player != null) {
            TPlayer tPlayer = plugin.getPlayerManager().getTPlayer(player);

            switch (place) {
            // For a request like %tryme_user_X_answers%, getComplexValues yields [X] and
            // GameMode.getGameType("X") picks the mode. The player's SubStats for that mode then
            // give the count; a missing mode or missing stats gives an empty string.
            case tryme_user_$1_answers:
                List<String> answers = place.getComplexValues(request);
                if (answers.isEmpty())
                    return "";

                GameMode gt = GameMode.getGameType(answers.get(0));
                if (gt == null)
                    return "";

                SubStats ss = tPlayer.getStats().get(gt);
                if (ss == null)
                    return "";

                return String.valueOf(ss.getAnswers());
            case tryme_user_$1_best:
                List<String> bests = place.getComplexValues(request);
                if (bests.isEmpty())
                    return "";

                GameMode gtbest = GameMode.getGameType(bests.get(0));
                if (gtbest == null)
                    return "";

                SubStats ssbest = tPlayer.getStats().get(gtbest);
                if (ssbest == null)
                    return "";

                return String.valueOf(ssbest.getBest());

            case tryme_user_$1_average:
                List<String> avg = place.getComplexValues(request);
                if (avg.isEmpty())
                    return "";

                GameMode gtAvg = GameMode.getGameType(avg.get(0));
                if (gtAvg == null)
                    return "";

                SubStats ssAvg = tPlayer.getStats().get(gtAvg);
                if (ssAvg == null)
                    return "";

                return String.valueOf(ssAvg.getTime());
            // Sums the player's answers over every GameMode value, so the result covers all modes
            // together.
            case tryme_user_answers:
                int total = 0;
                for (GameMode m : GameMode.values()) {
                    total += tPlayer.getStats().getAnswers(m);
                }
                return String.valueOf(total);
            default:
                break;
            }

        }

        // Game-wide placeholders read the current game from the plugin instance and are empty when
        // there is no game or it is no longer running.
        switch (place) {

        case tryme_current:
            GameType info = TryMe.getInstance().getInfo();
            if (info == null || !info.isStillRunning()) {
                return "";
            }
            return String.valueOf(info.getQuestion().getQuestion());

        case tryme_remainingtime:
            GameType infoT = TryMe.getInstance().getInfo();
            if (infoT == null || !infoT.isStillRunning()) {
                return "";
            }

            return String.valueOf(infoT.getLeftTime());
        default:
            break;
        }

        return null;
    }

    private void informFailed(String ph) {
        plugin.consoleMessage("&cInccorrect placeholder format for " + ph);
    }

    private String variable(Boolean input) {
        return input ? LC.info_variables_True.get() : LC.info_variables_False.get();
    }

    /**
     * Finds a $ followed by one digit in a constant name; group 2 holds the digit that numbers the
     * slot.
     */
    private static ChatFilterRule numericalRule = new ChatFilterRule().setPattern("(\\$)(\\d)");

    /**
     * Which source getPlaceHolderType found to change a text: this class's own placeholders,
     * PlaceholderAPI or MVdWPlaceholderAPI.
     */
    public enum CMIPlaceholderType {
        CMI, PAPI, MVdW
    }

    Random random = new Random(System.nanoTime());

    private int maxDepth = 4;

    /**
     * A $n part in a name marks a slot, here a mode name, and makes the constant complex, with a
     * regex rule built in the constructor. vars lists the slot labels that getFull displays.
     */
    @SuppressWarnings("unused")
    public enum TryMePlaceHolders {

        tryme_user_$1_answers("Shows answers by mode", "mode"),
        tryme_user_$1_best("Shows best time by mode", "mode"),
        tryme_user_$1_average("Shows average time by mode", "mode"),
        tryme_user_answers("Shows total answers"),
        tryme_current("Shows current question"),
        tryme_remainingtime("Shows remaining time"),;

        /**
         * Filled once when the enum loads: plain constants keyed by lowercase name, and complex
         * constants grouped by the first two underscore parts of their name.
         */
        static LinkedHashMap<String, TryMePlaceHolders> byNameStatic = new LinkedHashMap<>();
        static LinkedHashMap<String, LinkedHashSet<TryMePlaceHolders>> byNameComplex = new LinkedHashMap<>();

        static {
            for (TryMePlaceHolders ph : TryMePlaceHolders.values()) {
                String name = ph.toString();

                if (!ph.isComplex()) {
                    byNameStatic.put(name.toLowerCase(), ph);
                } else {
                    // All three complex constants share the key tryme_user, and the LinkedHashSet
                    // keeps them in declaration order.
                    String[] split = name.split("_");
                    String key = split[0] + "_" + split[1];

                    LinkedHashSet<TryMePlaceHolders> hold = byNameComplex.getOrDefault(key, new LinkedHashSet<>());
                    hold.add(ph);

                    byNameComplex.put(key, hold);
                }
            }
        }

        private String[] vars;
        private List<Integer> groups = new ArrayList<>();
        private ChatFilterRule rule = null;
        private boolean hidden = false;
        private String desc = null;

        TryMePlaceHolders() {
        }

        TryMePlaceHolders(boolean hidden) {
            this(null, hidden, new String[] {});
        }

        TryMePlaceHolders(String desc, String... vars) {
            this(desc, false, vars);
        }

        /**
         * The rule is built only when the numerical rule yields a matcher for the name. It holds
         * two patterns, %name% and {name}, with each $n replaced by a capture group. groups
         * records each n in order of appearance so that getComplexValues can read the matching
         * capture.
         */
        TryMePlaceHolders(String desc, boolean hidden, String... vars) {
            this.desc = desc;
            this.vars = vars;
            this.hidden = hidden;
            try {
                Matcher m = numericalRule.getMatcher(this.toString());

                if (m == null)
                    return;

                rule = new ChatFilterRule();
                List<String> z = new ArrayList<>();
                // For tryme_user_$1_best this gives tryme_user_([^"^%]*)_best, so in the % pattern
                // the mode lands in group 2, after the (%) delimiter group.
                String rep = toString().replaceAll("\\$\\d", "([^\"^%]*)");
                z.add("(%)" + rep + "(%)");
                z.add("(\\{)" + rep + "(\\})");

                rule.setPattern(z);
                // Each $n found adds n to groups; for the constants shown this records the single
                // value 1.
                while (m.find()) {
                    try {
                        int num = Integer.parseInt(m.group(2));
                        groups.add(num);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }

        /**
         * Resolves a name, optionally wrapped in % or braces, to a constant. Plain names are
         * looked up directly. Otherwise the first two underscore parts select a group of complex
         * constants, and the first one whose rule matches wins; null when nothing matches.
         */
        public static TryMePlaceHolders getByName(String name) {

            // Stripping happens only when the name starts with a delimiter, and it then removes
            // every %, { and } anywhere in the name.
            if (name.startsWith("%") || name.startsWith("{")) {
                name = name.replace("%", "").replace("{", "").replace("}", "");
            }

            String og = name;

            TryMePlaceHolders phc = byNameStatic.get(name);

            if (phc != null)
                return phc;

            // Complex names need at least three underscore parts, as in tryme_user_X_best, so an
            // unknown two-part name such as tryme_foo stops here.
            String[] split = name.split("_");

            if (split.length < 3)
                return null;
            String key = split[0] + "_" + split[1];

            LinkedHashSet<TryMePlaceHolders> ph = byNameComplex.get(key);

            if (ph == null)
                return null;

            // Constants are tried in declaration order, so tryme_user_X_best fails the answers
            // rule and passes the best rule.
            for (TryMePlaceHolders var : ph) {
                List<String> Matchers = var.getComplexRegexMatchers(og);
                if (!Matchers.isEmpty())
                    return var;
            }

            return null;
        }

        public static TryMePlaceHolders getByNameExact(String name) {

            return getByName(name);
        }

        /**
         * Display form with slots shown by their label: tryme_user_$1_best becomes
         * %tryme_user_[mode]_best%, with vars read in slot order.
         */
        public String getFull() {

            if (isComplex()) {
                String b = this.name();

                int i = 0;
                for (String d : this.name().split("_")) {
                    if (d.startsWith("$")) {
                        if (vars.length >= i - 1) {
                            b = b.replace(d, "[" + vars[i] + "]");
                        }
                        i++;
                    }
                }
                return "%" + b + "%";
            }

            return "%" + this.name() + "%";
        }

        /**
         * Name used for the MVdWPlaceholderAPI registration, with each $n slot replaced by * and
         * no delimiters: tryme_user_$1_answers becomes tryme_user_*_answers.
         */
        public String getMVdW() {

            if (isComplex()) {
                String b = this.name();

                int i = 0;
                for (String d : this.name().split("_")) {
                    if (d.startsWith("$")) {
                        if (vars.length >= i - 1) {
                            b = b.replace(d, "*");
                        }
                        i++;
                    }
                }
                return b;
            }

            return this.name();
        }

        @SuppressWarnings("all")
        public List<String> getComplexRegexMatchers(String str) {
            List<String> toReturn = new ArrayList<>();

            if (!isComplex()) {
                return toReturn;
            }

            // Wrapping happens only when neither end is a %. A bare name thus gets the % form, and
            // {tryme_user_X_best} becomes %{tryme_user_X_best}%, which still holds the braced form
            // the rule's second pattern describes.
            if (!str.startsWith("%") && !str.endsWith("%")) {
                str = "%" + str + "%";
            }

            Matcher m = getRule().getMatcher(str);

            if (m == null) {
                return toReturn;
            }

            while (m.find()) {
                toReturn.add(m.group());
            }

            return toReturn;
        }

        @SuppressWarnings("all")
        public List<String> getComplexValues(String str) {
            List<String> toReturn = new ArrayList<>();

            if (!isComplex())
                return toReturn;

            if (str == null)
                return toReturn;

            if (!str.startsWith("%") && !str.endsWith("%")) {
                str = "%" + str + "%";
            }

            Matcher m = getRule().getMatcher(str);

            if (m == null) {
                return toReturn;
            }

            if (!m.find()) {
                return toReturn;
            }

            try {
                for (int num : groups) {
                    toReturn.add(m.group(num + 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return toReturn;
        }

        /**
         * A constant counts as complex exactly when the constructor built a rule for it.
         */
        public boolean isComplex() {
            if (rule == null)
                return false;
            return true;
        }

        public ChatFilterRule getRule() {
            return rule;
        }

        public void setRule(ChatFilterRule rule) {
            this.rule = rule;
        }

        public boolean isHidden() {
            return hidden;
        }

        public String getDescription() {
            return desc;
        }
    }
}
