/*
 * Static helpers for plugin text and files. They translate color codes on strings, arrays and
 * lists, format numbers, file sizes and durations, parse short duration strings back to seconds,
 * and build two-colored progress bars. exportFile and getResources work with resources inside the
 * plugin jar: the first copies one into the plugin directory, and the second lists the entries
 * under a folder.
 */
package io.qualatix.codbreakr00.api.utils;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.ChatColor;

public class Tools {

    public static String getNumberString(long number) {
        // Groups digits by thousands with the default locale's separator, so 1234567 gives
        // "1,234,567" under an English locale.
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(number);
    }

    public static String c(String input) {
        if (input == null)
            return null;
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    public static String c(boolean success) {
        // Section-sign color codes: green for true, red for false.
        return success ? "§a" : "§c";
    }

    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is the floor of log base 1024 of size. 1536 gives 1, so 1536 / 1024 = 1.5
        // prints "1.5 kB", while 500 gives 0 and prints "500 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static ArrayList<String> c(ArrayList<String> input) {
        // Each line goes through c(String), so null lines stay null, and the result is a new list.
        return new ArrayList<>(Arrays.asList(c(input.toArray(new String[input.size()]))));
    }

    public static String[] c(String[] input) {
        ArrayList<String> output = new ArrayList<>();
        for (String line : input)
            output.add(c(line));
        return output.toArray(new String[output.size()]);
    }

    public static String ed(boolean bool) {
        return bool ? "enable" : "disable";
    }

    public static String yn(boolean bool) {
        return bool ? "yes" : "no";
    }

    public static String edc(boolean bool) {
        return bool ? "§aenable" : "§cdisable";
    }

    public static String ync(boolean bool) {
        return bool ? "§ayes" : "§cno";
    }

    public static String firstUpperCase(String word) {
        // Needs a non-empty word. Only the first character changes; the rest keep their case.
        return word.substring(0, 1).toUpperCase() + word.substring(1);
    }

    public static String[] lineSplitter(String message, int charPerLine) {
        String newText = message.replace("\n", "");
        // Existing newlines are dropped first, then a newline is put after every charPerLine
        // characters. "abcdefg" with 3 gives "abc", "def" and "g", and split drops the trailing
        // empty piece when the length divides evenly.
        newText = newText.replaceAll("(.{" + charPerLine + "})", "$1\n");
        return newText.split("\n");
    }

    public static String getEnumName(Enum<?> anEnum) {
        ArrayList<String> words = new ArrayList<>();
        for (String word : anEnum.name().split("_"))
            words.add(word.toUpperCase().charAt(0) + word.toLowerCase().substring(1));
        return String.join(" ", words);
    }

    public static String getSecretPassword(String password) {
        return String.join("", Collections.nCopies(password.length(), "*"));
    }

    public static String getTimeString(long seconds) {
        return getTimeString(seconds, TimeUnit.SECONDS);
    }

    public static String getTimeString(long number, TimeUnit timeUnit) {
        return getTimeString(number, timeUnit, 0);
    }

    public static String getTimeString(long number, TimeUnit timeUnit, int maxNumber) {
        // Every unit is first converted to whole seconds, so anything under one second, zero or
        // negative gives "Now".
        number = timeUnit.toSeconds(number);

        if (number < 1) return "Now";

        long days = TimeUnit.SECONDS.toDays(number);
        number -= TimeUnit.DAYS.toSeconds(days);
        long hours = TimeUnit.SECONDS.toHours(number);
        number -= TimeUnit.HOURS.toSeconds(hours);
        long minutes = TimeUnit.SECONDS.toMinutes(number);
        number -= TimeUnit.MINUTES.toSeconds(minutes);
        // Days, hours and minutes are taken off in turn; 3725 seconds leaves 0 days, 1 hour, 2
        // minutes and 5 seconds.
        long seconds = TimeUnit.SECONDS.toSeconds(number);

        ArrayList<String> parts = new ArrayList<>();

        // Units equal to zero are left out, so 3605 seconds reads "1 Hour, 5 Seconds", and a count
        // of 1 takes the singular word.
        if (days != 0)
            if (days == 1) {
                parts.add(days + " Day");
            } else {
                parts.add(days + " Days");
            }
        if (hours != 0)
            if (hours == 1) {
                parts.add(hours + " Hour");
            } else {
                parts.add(hours + " Hours");
            }
        if (minutes != 0)
            if (minutes == 1) {
                parts.add(minutes + " Minute");
            } else {
                parts.add(minutes + " Minutes");
            }
        if (seconds != 0)
            if (seconds == 1) {
                parts.add(seconds + " Second");
            } else {
                parts.add(seconds + " Seconds");
            }

        // A nonzero maxNumber keeps only the largest units, so 3725 with 2 gives "1 Hour, 2
        // Minutes"; 0 keeps them all.
        if (maxNumber != 0) while (parts.size() > maxNumber) parts.remove(parts.size() - 1);

        return String.join(", ", parts);
    }

    public static File exportFile(String originalPath, boolean override, CodeBreakerClass codeBreakerClass) {
        File file = new File(codeBreakerClass.getPluginDirectory() + "/" + originalPath);
        // The resource is copied out of the jar when override is set or no file exists yet, and
        // the path is returned either way.
        if (override || !file.exists()) codeBreakerClass.getPlugin().saveResource(originalPath, override);
        return file;
    }

    public static String[] getResources(Class clazz, String folder, CodeBreakerClass codeBreakerClass) {
        URL dirURL = clazz.getClassLoader().getResource(folder);
        ArrayList<String> result = new ArrayList<>();

        // A resource URL inside a jar has a path shaped like file:/dir/plugin.jar!/folder.
        // Dropping the five-character "file:" prefix and everything from "!" onward leaves the
        // jar's own path, which is then URL-decoded.
        String jarPath = dirURL.getPath().substring(5, dirURL.getPath().indexOf("!"));
        // The jar is closed when the walk ends; when it cannot be opened, no names are given.
        try (JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"))) {
            final Enumeration<JarEntry> entries = jar.entries();

            while (entries.hasMoreElements()) {
                final String name = entries.nextElement().getName();

                // Entries are matched by name prefix, and the folder name plus the separator after
                // it are cut off. Directory entries and names with no letter or digit are skipped.
                if (name.startsWith(folder)) {
                    String entry = name.substring(folder.length() + 1);
                    String lastchar = name.substring(name.length() - 1);
                    if (lastchar.equals("/") || !entry.matches(".*[a-zA-Z0-9].*")) continue;
                    result.add(entry);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Either failure is reported on the server console, and any names gathered before it
            // are still returned.
            codeBreakerClass.getPlugin().getServer().getConsoleSender().sendMessage("ERROR - getResources() - couldn't decode the Jar file to index resources.");
        } catch (IOException e) {
            codeBreakerClass.getPlugin().getServer().getConsoleSender().sendMessage("ERROR - getResources() - couldn't perform IO operations on jar file");
        }

        return result.toArray(new String[result.size()]);
    }

    /**
     * Builds a two-colored progress bar.
     *
     * @param part number as the progress executed.
     * @param total number of progress for the goal.
     * @param progressLength how wide to print out the bar.
     * @param fillerChar what character to use to make the bar
     * @param firstColor starting part of the bar to color
     * @param secondColor ending part of the bar to color
     * @return your new progressBar.
     */
    public static String getProgressBar(int part, int total, int progressLength, String fillerChar, String firstColor, String secondColor) {
        float percent = (float) part / total;
        // Progress is truncated down: part 3 of total 10 on a 20-wide bar gives 0.3, so 6 filler
        // characters take the first color and 14 take the second.
        int progress = (int) (progressLength * percent);
        int leftOver = progressLength - progress;

        StringBuilder progressBar = new StringBuilder();
        progressBar.append(ChatColor.translateAlternateColorCodes('&', firstColor));

        for (int i = 0; i < progress; i++) progressBar.append(fillerChar);

        progressBar.append(ChatColor.translateAlternateColorCodes('&', secondColor));

        for (int i = 0; i < leftOver; i++) progressBar.append(fillerChar);

        return progressBar.toString();
    }

    /**
     *
     * @param time string like "1d 5h 10s" to convert to seconds
     * @return long of seconds
     */
    public static long getTimeSecondsFromString(String time) {
        long number = 0;
        // Words are split on single spaces and their seconds are summed, so "1d 5h 10s" is 86400 +
        // 18000 + 10 = 104410.
        for (String str : time.split(" "))
            number += getTimeFromWord(str);
        return number;
    }

    /**
     *
     * @param str string like "1d" or "5h"
     * @return long of seconds
     */
    private static long getTimeFromWord(String str) {
        try {
            // A word counts as 0 when it is shorter than two characters or has a non-numeric
            // prefix. It also counts as 0 when its last character is not d, h, m or s, which are
            // matched against the lowercase starts of DAYS, HOURS, MINUTES and SECONDS, so
            // uppercase letters match nothing.
            if (str.length() < 2) return 0;
            String tu = "" + str.toCharArray()[str.length() - 1];
            int num = Integer.valueOf(str.substring(0, str.length() - 1));
            TimeUnit tunit = Arrays.stream(new TimeUnit[]{TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS}).filter(v -> v.toString().toLowerCase().startsWith(tu)).findFirst().orElse(null);
            return tunit == null ? 0 : tunit.toSeconds(num);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
