/*
 * Turns Android library archives (AARs) into inputs that a plain Java/Kotlin build can compile
 * against, through two commands that main dispatches to. merge-classes unpacks the class jars of
 * every AAR into one directory and records which files it wrote, so the next run removes exactly
 * those first. resources extracts each library's res/ tree and rewrites its values XML, then runs
 * aapt in a loop that edits away the framework attributes aapt reports as unknown. It then patches
 * the generated R.java files and writes a test properties file. Both commands hash their inputs
 * with fingerprint and compare the hash with a stamp file, so a rerun with unchanged inputs does
 * nothing.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper for compiling an Android app with Maven only (no Gradle, no Android SDK).
 * Runs as a single-file Java program (JDK 11+): java tools/AarTool.java <command> ...
 *
 *   merge-classes <aar-list-file> <out-dir>
 *       Unpacks classes.jar and libs/*.jar of every AAR named in the list file
 *       (written by maven-dependency-plugin:build-classpath) into out-dir.
 *
 *   resources --aars F --main-aars F --manifest M --res DIR [--res DIR] [--assets DIR]
 *             --framework framework-res.apk --android-all android-all.jar [--aapt aapt]
 *             --work DIR --gen DIR --gen-test DIR --apk FILE --test-config FILE
 *       Extracts res/ of every AAR, makes the library resources digestible for
 *       Debian's Android-10 aapt, runs aapt once for app + libraries (R.java of the
 *       app and of every library package), patches the styleables whose framework
 *       attributes are newer than API 29, and writes Robolectric's
 *       com/android/tools/test_config.properties.
 */
public class AarTool {
    /**
     * Mixed into every fingerprint, so changing it invalidates both kinds of stamp file and forces
     * a full rerun even when no input file changed.
     */
    static final String VERSION = "8";

    /**
     * args[0] selects the command. A wrong argument count for merge-classes, an unknown command or
     * no arguments all end in usage, which exits the JVM. For resources, everything after the
     * command word goes to parseOpts.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) usage();
        switch (args[0]) {
            case "merge-classes":
                if (args.length != 3) usage();
                mergeClasses(readList(Path.of(args[1])), Path.of(args[2]));
                break;
            case "resources":
                resources(parseOpts(Arrays.copyOfRange(args, 1, args.length)));
                break;
            default:
                usage();
        }
    }

    /**
     * Exits with status 2, so main never continues past a call to it.
     */
    static void usage() {
        System.err.println("usage: AarTool merge-classes <aar-list> <out> | resources --aars F ...");
        System.exit(2);
    }

    // ------------------------------------------------------------------ common

    static List<Path> readList(Path listFile) throws IOException {
        // The list file holds one line of paths joined by the platform path separator (':' on
        // Unix). Trimming first drops the trailing newline, and an empty file yields an empty list
        // rather than one blank path.
        String s = Files.readString(listFile).trim();
        List<Path> out = new ArrayList<>();
        if (s.isEmpty()) return out;
        for (String p : s.split(Pattern.quote(File.pathSeparator))) {
            if (!p.isBlank()) out.add(Path.of(p.trim()));
        }
        return out;
    }

    static Map<String, List<String>> parseOpts(String[] a) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        for (int i = 0; i < a.length; i++) {
            // Every token must be a --name followed by a value, so a bare value or a trailing
            // option with no value throws. Repeated names accumulate; for example, --res a --res b
            // gives res=[a, b].
            if (!a[i].startsWith("--") || i + 1 >= a.length) throw new IllegalArgumentException("bad option " + a[i]);
            m.computeIfAbsent(a[i].substring(2), k -> new ArrayList<>()).add(a[++i]);
        }
        return m;
    }

    /**
     * Returns the last value given for k, so a later --aapt x overrides an earlier one. With no
     * value it returns def, and a null def makes the option required and throws.
     */
    static String one(Map<String, List<String>> o, String k, String def) {
        List<String> v = o.get(k);
        if (v == null || v.isEmpty()) {
            if (def == null) throw new IllegalArgumentException("missing --" + k);
            return def;
        }
        return v.get(v.size() - 1);
    }

    static String aarName(Path aar) {
        String n = aar.getFileName().toString();
        // Strips only a trailing .aar; for example, core-1.2.aar becomes core-1.2. The result
        // labels duplicate warnings and names the per-library res directory.
        return n.endsWith(".aar") ? n.substring(0, n.length() - 4) : n;
    }

    /** Fingerprint of files (path, size, mtime) to skip work when nothing changed. */
    static String fingerprint(List<Path> paths) throws IOException {
        // Hashes the path, size and modification time of each regular file under each root, in
        // sorted order so the digest does not depend on walk order; file contents are never read.
        // A missing root adds a marker string instead, so the digest changes when that root later
        // appears.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(VERSION.getBytes(StandardCharsets.UTF_8));
            for (Path root : paths) {
                if (!Files.exists(root)) { md.update(("missing:" + root).getBytes(StandardCharsets.UTF_8)); continue; }
                List<Path> files;
                try (Stream<Path> s = Files.walk(root)) {
                    files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
                }
                for (Path f : files) {
                    BasicFileAttributes at = Files.readAttributes(f, BasicFileAttributes.class);
                    md.update((f + "|" + at.size() + "|" + at.lastModifiedTime().toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            return HexFormat.of().formatHex(md.digest());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Deletes the deepest paths first by walking in reverse sorted order: a directory sorts before
     * its children, and Files.delete fails on a non-empty directory.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    // ----------------------------------------------------------- merge-classes

    static boolean skipClassEntry(String name) {
        // Skips directory entries, the jar manifest, signature files and module-info classes.
        // These are per-jar metadata that would only overwrite one another once the entries of
        // many jars share one directory.
        if (name.endsWith("/")) return true;
        if (name.equals("META-INF/MANIFEST.MF")) return true;
        if (name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) return true;
        if (name.equals("module-info.class") || name.matches("META-INF/versions/\\d+/module-info\\.class")) return true;
        return false;
    }

    static void mergeClasses(List<Path> aars, Path out) throws IOException {
        // The stamp file and the file list sit next to out, not inside it, so the selective
        // deletion below never touches them.
        Path stamp = out.resolveSibling(out.getFileName() + ".aar-classes.stamp");
        String fp = fingerprint(aars);
        // A matching fingerprint means out already holds this exact AAR set, so nothing is
        // extracted.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fp)) {
            System.out.println("[AarTool] AAR classes up to date (" + aars.size() + " AARs)");
            return;
        }
        Path listed = out.resolveSibling(out.getFileName() + ".aar-classes.files");
        // Removes only the files the previous run wrote and leaves anything else in out alone.
        // This is what drops the classes of an AAR that has left the list.
        if (Files.exists(listed)) {
            for (String n : Files.readAllLines(listed)) if (!n.isEmpty()) Files.deleteIfExists(out.resolve(n).normalize());
        }
        Files.createDirectories(out);
        // Maps each entry name to the AAR that last wrote it. A later AAR's file replaces an
        // earlier one's, but only duplicate .class entries are reported.
        Map<String, String> owner = new HashMap<>();
        int files = 0, jars = 0;
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                // Reads only classes.jar and jars directly under libs/. Each inner jar is streamed
                // from inside the AAR without being extracted to disk.
                List<? extends ZipEntry> inner = z.stream()
                        .filter(e -> e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
                        .collect(Collectors.toList());
                for (ZipEntry je : inner) {
                    jars++;
                    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(z.getInputStream(je)))) {
                        ZipEntry e;
                        while ((e = zin.getNextEntry()) != null) {
                            String n = e.getName();
                            if (skipClassEntry(n)) continue;
                            String prev = owner.put(n, aarName(aar));
                            if (prev != null && n.endsWith(".class")) {
                                System.out.println("[AarTool] warning: " + n + " in both " + prev + " and " + aarName(aar));
                            }
                            Path dest = out.resolve(n).normalize();
                            // The normalized path must stay under out; an entry whose ../ segments
                            // would lead elsewhere is rejected with an IOException.
                            if (!dest.startsWith(out)) throw new IOException("bad entry " + n);
                            Files.createDirectories(dest.getParent());
                            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
                            files++;
                        }
                    }
                }
            }
        }
        // The list and stamp are written only after every copy has succeeded. If extraction
        // throws, the old stamp stays behind, but its fingerprint no longer matches, so the next
        // run redoes the merge.
        Files.write(listed, owner.keySet());
        Files.writeString(stamp, fp);
        System.out.println("[AarTool] merged " + files + " files from " + jars + " jars of " + aars.size() + " AARs into " + out);
    }

    // --------------------------------------------------------------- resources

    static final Pattern PKG = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    /**
     * Finds the package attribute of the first <manifest> start tag with a regex that can span
     * line breaks. A manifest without that attribute throws, so every AAR that has a manifest must
     * declare a package.
     */
    static String manifestPackage(String manifest) {
        Matcher m = PKG.matcher(manifest);
        if (!m.find()) throw new IllegalArgumentException("no package attribute in manifest");
        return m.group(1);
    }

    /**
     * Per-AAR state gathered in step 1. pkg and manifest come from the AAR's manifest, and hasR
     * means a non-empty R.txt. test marks an AAR missing from the main list, and res stays null
     * unless at least one res/ file was extracted.
     */
    static class Lib {
        Path aar; String name; String pkg; boolean hasR; boolean test; Path res; String manifest;
    }

    /**
     * The steps run in order: read options, check the fingerprint, clean the outputs, extract,
     * build the manifest, run the aapt loop, patch R.java, move the test R classes, and finally
     * write the properties file and then the stamp.
     */
    static void resources(Map<String, List<String>> o) throws Exception {
        List<Path> aars = readList(Path.of(one(o, "aars", null)));
        // Without --main-aars every AAR counts as main, so no library is treated as test-only.
        Set<Path> mainAars = new HashSet<>(o.containsKey("main-aars") ? readList(Path.of(one(o, "main-aars", null))) : aars);
        Path manifest = Path.of(one(o, "manifest", null)).toAbsolutePath();
        List<Path> appRes = new ArrayList<>();
        for (String r : o.getOrDefault("res", List.of())) appRes.add(Path.of(r).toAbsolutePath());
        Path assets = o.containsKey("assets") ? Path.of(one(o, "assets", null)).toAbsolutePath() : null;
        // An --assets path that is not a directory is ignored rather than passed to aapt as -A.
        if (assets != null && !Files.isDirectory(assets)) assets = null;
        Path framework = Path.of(one(o, "framework", "/usr/share/android-framework-res/framework-res.apk"));
        Path androidAll = Path.of(one(o, "android-all", null));
        String aapt = one(o, "aapt", "aapt");
        Path work = Path.of(one(o, "work", null)).toAbsolutePath();
        Path gen = Path.of(one(o, "gen", null)).toAbsolutePath();
        Path genTest = Path.of(one(o, "gen-test", null)).toAbsolutePath();
        Path apk = Path.of(one(o, "apk", null)).toAbsolutePath();
        Path testConfig = Path.of(one(o, "test-config", null)).toAbsolutePath();
        // the app's own R.java (checked in): its ids are pinned through a public.xml, and aapt's copy is not compiled
        Path appR = o.containsKey("app-r") ? Path.of(one(o, "app-r", null)).toAbsolutePath() : null;

        if (!Files.exists(framework)) {
            throw new IllegalStateException(framework + " not found: apt-get install aapt android-framework-res");
        }
        List<Path> inputs = new ArrayList<>(aars);
        inputs.add(manifest);
        inputs.addAll(appRes);
        if (appR != null) inputs.add(appR);
        if (assets != null) inputs.add(assets);
        // The raw --res option values are appended to the digest, so the stamp also records them
        // exactly as written on the command line.
        String fp = fingerprint(inputs) + "|" + String.join(",", o.getOrDefault("res", List.of()));
        Path stamp = work.resolve("fingerprint.txt");
        // The run is skipped only if the outputs still exist as well; a deleted apk, test config
        // or gen dir forces a rebuild even when the inputs match.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fp) && Files.exists(apk) && Files.exists(testConfig)
                && Files.isDirectory(gen)) {
            System.out.println("[AarTool] resources up to date");
            return;
        }
        // The outputs are wiped before regenerating, so the R.java of a library that is no longer
        // listed cannot survive in gen or gen-test.
        deleteTree(work);
        deleteTree(gen);
        deleteTree(genTest);
        Files.createDirectories(work);
        Files.createDirectories(gen);
        Files.createDirectories(genTest);
        Files.createDirectories(apk.getParent());

        String manifestText = Files.readString(manifest);
        String appPkg = manifestPackage(manifestText);

        // 1. extract the AARs' res/ and manifests
        List<Lib> libs = new ArrayList<>();
        for (Path aar : aars) {
            Lib l = new Lib();
            l.aar = aar;
            l.name = aarName(aar);
            l.test = !mainAars.contains(aar);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                ZipEntry me = z.getEntry("AndroidManifest.xml");
                // An AAR without AndroidManifest.xml is skipped before libs.add. It gets no res
                // dir and no R class, and the index used in later directory names counts only the
                // AARs that were kept.
                if (me == null) continue;
                l.manifest = new String(z.getInputStream(me).readAllBytes(), StandardCharsets.UTF_8);
                l.pkg = manifestPackage(l.manifest);
                ZipEntry re = z.getEntry("R.txt");
                l.hasR = re != null && re.getSize() != 0;
                // The two-digit index keeps directories apart when two AARs share a file name; for
                // example, the third kept AAR, core.aar, goes to libs/02-core/res.
                Path resDir = work.resolve("libs").resolve(String.format("%02d-%s", libs.size(), l.name)).resolve("res");
                int n = 0;
                for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                    ZipEntry e = en.nextElement();
                    String name = e.getName();
                    if (!name.startsWith("res/") || name.endsWith("/")) continue;
                    Path dest = resDir.resolve(name.substring(4)).normalize();
                    if (!dest.startsWith(resDir)) throw new IOException("bad entry " + name);
                    Files.createDirectories(dest.getParent());
                    byte[] data = z.getInputStream(e).readAllBytes();
                    // Only XML files in values* folders pass through fixValuesXml. Layouts,
                    // drawables and other files are copied byte for byte.
                    if (name.endsWith(".xml") && dest.getParent().getFileName().toString().startsWith("values")) {
                        data = fixValuesXml(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(dest, data);
                    n++;
                }
                if (n > 0) l.res = resDir;
            }
            libs.add(l);
        }

        // 2. library packages that need an R class
        Set<String> mainPkgs = new TreeSet<>(), testPkgs = new TreeSet<>();
        for (Lib l : libs) {
            // A library needs an R class only if its package differs from the app's and it either
            // has extracted resources or ships a non-empty R.txt.
            if (l.pkg == null || l.pkg.equals(appPkg) || !(l.hasR || l.res != null)) continue;
            (l.test ? testPkgs : mainPkgs).add(l.pkg);
        }
        // A package used by both a main AAR and a test AAR stays main only, so its R class is
        // generated once and kept in the main sources.
        testPkgs.removeAll(mainPkgs);
        Set<String> extra = new TreeSet<>(mainPkgs);
        extra.addAll(testPkgs);

        // 3. manifest for Robolectric: the app's, plus the <activity> entries of test libraries
        //    (e.g. ui-test-manifest's ComponentActivity used by createComposeRule()). Robolectric
        //    takes the activities from the binary manifest inside the resource apk, so aapt gets this one.
        String testManifest = manifestText;
        StringBuilder acts = new StringBuilder();
        // Seeded with the app's own activities, so a test library never adds a second <activity>
        // for a class the app already declares. declared.add also drops duplicates across
        // libraries.
        Set<String> declared = new HashSet<>(activityNames(manifestText, appPkg).keySet());
        for (Lib l : libs) {
            if (!l.test || l.manifest == null) continue;
            for (Map.Entry<String, String> a : activityNames(l.manifest, appPkg).entrySet()) {
                if (declared.add(a.getKey())) acts.append("        ").append(a.getValue()).append("\n");
            }
        }
        if (acts.length() > 0) {
            // Activities are spliced in as text before the last </application>, so the rest of the
            // app manifest is kept byte for byte.
            int i = testManifest.lastIndexOf("</application>");
            if (i < 0) throw new IllegalArgumentException("manifest has no </application>");
            testManifest = testManifest.substring(0, i) + "<!-- from test libraries -->\n" + acts + "    " + testManifest.substring(i);
        }
        Path testManifestFile = work.resolve("test-manifest").resolve("AndroidManifest.xml");
        Files.createDirectories(testManifestFile.getParent());
        Files.writeString(testManifestFile, testManifest);

        // 3b. public.xml from the app's R.java, in a copy of the app's first res dir
        if (appR != null && !appRes.isEmpty()) {
            // The first res dir is copied rather than edited, so the generated public.xml stays
            // out of the source tree; appRes.set then points aapt at the copy.
            Path pinned = work.resolve("app-res");
            copyTree(appRes.get(0), pinned);
            Files.createDirectories(pinned.resolve("values"));
            Files.writeString(pinned.resolve("values").resolve("public.xml"), publicXml(Files.readString(appR)));
            appRes.set(0, pinned);
        }

        // 4. aapt, retrying after removing what Android 10's aapt cannot digest
        List<String[]> droppedStyleableAttrs = new ArrayList<>();   // {styleable, attr}
        List<String> log = new ArrayList<>();
        Pattern styleableAttr = Pattern.compile("In <declare-styleable> (\\S+), unable to find attribute android:(\\w+)");
        Pattern xmlAttr = Pattern.compile("(\\S+?):(\\d+): error: No resource identifier found for attribute '(\\w+)' in package 'android'");
        Pattern styleItem = Pattern.compile("(\\S+?):(\\d+): error: Error: No resource found that matches the given name: attr 'android:(\\w+)'");
        // Each failed run is scanned for three kinds of aapt error, and each match edits the named
        // files before the loop retries. The loop ends on success, after the 31st failure, or as
        // soon as a failure matches no fix, so an unrelated error fails at once with the full
        // command and output.
        for (int attempt = 0; ; attempt++) {
            // -m makes aapt write each R.java into package directories under the -J dir. App res
            // dirs are passed as -S before library dirs, and --auto-add-overlay lets the many -S
            // dirs be merged into one package.
            List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                    "-M", testManifestFile.toString(), "-I", framework.toString(), "-J", gen.toString(), "-F", apk.toString()));
            for (Path r : appRes) if (Files.isDirectory(r)) { cmd.add("-S"); cmd.add(r.toString()); }
            for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
            if (assets != null) { cmd.add("-A"); cmd.add(assets.toString()); }
            // --extra-packages makes aapt also write an R.java for each library package, joined by
            // ':'. The TreeSet keeps that order stable between runs.
            if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
            // The old apk is deleted so that a failed attempt cannot leave a previous package
            // behind for the up-to-date check.
            Files.deleteIfExists(apk);
            ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
            Process p;
            try {
                p = pb.start();
            } catch (IOException e) {
                throw new IllegalStateException("cannot run " + aapt + ": apt-get install aapt android-framework-res", e);
            }
            // Output is read to the end before waitFor, because stderr is merged into stdout and
            // an unread pipe can block the child process.
            String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            if (rc == 0) {
                if (!outText.isBlank()) System.out.println(outText.strip());
                Files.writeString(work.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
                break;
            }
            // attempt counts from zero, so aapt runs at most 31 times before this throws.
            if (attempt >= 30) throw new IllegalStateException("aapt failed:\n" + String.join(" ", cmd) + "\n" + outText);
            boolean fixed = false;
            Matcher m = styleableAttr.matcher(outText);
            while (m.find()) {
                String styleable = m.group(1), attr = m.group(2);
                // Every library res dir is searched because the message names only the styleable,
                // not the file. The pair is recorded regardless, so step 5 can restore the
                // attribute in R.java.
                for (Lib l : libs) if (l.res != null) fixed |= dropStyleableAttr(l.res, styleable, attr);
                droppedStyleableAttrs.add(new String[]{styleable, attr});
                log.add("dropped <attr name=\"android:" + attr + "\"/> from <declare-styleable name=\"" + styleable + "\"> (R field patched)");
            }
            m = xmlAttr.matcher(outText);
            while (m.find()) {
                // The error line gives the file path as aapt saw it. Every android:attr="..."
                // assignment in that file is removed, not just the one on the reported line.
                Path f = Path.of(m.group(1));
                String s = Files.readString(f);
                String s2 = s.replaceAll("\\sandroid:" + m.group(3) + "\\s*=\\s*\"[^\"]*\"", "");
                if (!s2.equals(s)) { Files.writeString(f, s2); fixed = true; log.add("removed android:" + m.group(3) + " from " + work.relativize(f)); }
            }
            m = styleItem.matcher(outText);
            while (m.find()) {
                Path f = Path.of(m.group(1));
                String s = Files.readString(f);
                // Removes whole <item name="android:x">...</item> elements. (?s) lets an item body
                // span lines, and .*? stops at the first closing tag.
                String s2 = s.replaceAll("(?s)<item\\s+name=\"android:" + m.group(3) + "\"[^>]*>.*?</item>", "");
                if (!s2.equals(s)) { Files.writeString(f, s2); fixed = true; log.add("removed style item android:" + m.group(3) + " from " + work.relativize(f)); }
            }
            // No pattern changed any file, so a retry would only repeat the same failure.
            if (!fixed) throw new IllegalStateException("aapt failed:\n" + String.join(" ", cmd) + "\n" + outText);
        }
        for (String s : log) System.out.println("[AarTool] " + s);

        // 5. put the framework attributes that were dropped back into the styleables of R.java,
        //    and strip aapt's javadoc (3/4 of the R.java text, which kotlinc and javac would parse)
        Map<String, Integer> ids = droppedStyleableAttrs.isEmpty() ? Map.of() : frameworkAttrIds(androidAll, droppedStyleableAttrs);
        // Ids are looked up in the android-all jar only when a styleable attribute was dropped;
        // otherwise ids is empty and the jar is never opened. Every R.java under gen is rewritten,
        // including library package ones.
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(x -> x.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String src = Files.readString(r).replaceAll("(?s)/\\*\\*.*?\\*/\\s*", "");
                // Each dropped pair is applied to every R.java. patchStyleable returns the text
                // unchanged when that file lacks the styleable array or already has the field.
                for (String[] d : droppedStyleableAttrs) src = patchStyleable(src, d[0], d[1], ids.get(d[1]));
                Files.writeString(r, src);
            }
        }

        // 6. R classes of test-only libraries go to the test sources
        for (String pkg : testPkgs) {
            // Moving rather than copying keeps a test-only library's R class out of the main
            // compile. A package with no generated R.java is skipped.
            Path from = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Path to = genTest.resolve(pkg.replace('.', '/')).resolve("R.java");
            if (Files.exists(from)) {
                Files.createDirectories(to.getParent());
                Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }

        // When the app keeps its own R.java, aapt's copy is deleted so the class is not compiled
        // twice. The pinned public.xml makes both agree on the ids.
        if (appR != null) Files.deleteIfExists(gen.resolve(appPkg.replace('.', '/')).resolve("R.java"));

        // 7. Robolectric's build system API (read by RobolectricTestRunner / DefaultManifestFactory)
        Properties props = new Properties();
        // All three values point at what this run produced: the combined test manifest, the apk
        // aapt just wrote, and the app package as the R class package.
        props.setProperty("android_merged_manifest", testManifestFile.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", appPkg);
        Files.createDirectories(testConfig.getParent());
        try (Writer w = Files.newBufferedWriter(testConfig)) {
            props.store(w, "generated by tools/AarTool.java");
        }
        // The stamp is written last, so an interrupted run never leaves a stamp that matches
        // incomplete outputs.
        Files.writeString(stamp, fp);
        // The app itself counts as one main R package, hence the 1 + in the summary.
        System.out.println("[AarTool] " + apk.getFileName() + ": app " + appPkg + " + " + libs.stream().filter(l -> l.res != null).count()
                + " library res dirs; R for " + (1 + mainPkgs.size()) + " main + " + testPkgs.size() + " test packages");
    }

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** activity class name -> XML of the <activity> element, for the activities declared in a manifest. */
    static Map<String, String> activityNames(String manifest, String appPkg) throws Exception {
        // Namespace-aware parsing is needed for getAttributeNS on android:name. A relative name
        // such as .Main is expanded with the library manifest's own package and written back, so
        // the copied element still names the right class under the app's package. ${applicationId}
        // becomes the app package. A repeated name keeps its last element.
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        org.w3c.dom.Document doc = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(manifest)));
        String pkg = doc.getDocumentElement().getAttribute("package");
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
        Map<String, String> out = new LinkedHashMap<>();
        org.w3c.dom.NodeList nl = doc.getElementsByTagName("activity");
        for (int i = 0; i < nl.getLength(); i++) {
            org.w3c.dom.Element e = (org.w3c.dom.Element) nl.item(i);
            String name = e.getAttributeNS(ANDROID_NS, "name");
            if (name.startsWith(".")) {
                name = pkg + name;
                e.setAttributeNS(ANDROID_NS, "android:name", name);
            }
            StringWriter w = new StringWriter();
            t.transform(new javax.xml.transform.dom.DOMSource(e), new javax.xml.transform.stream.StreamResult(w));
            out.put(name, w.toString().replace("${applicationId}", appPkg));
        }
        return out;
    }

    /** public.xml pinning every resource of a hand-kept R.java to its id. */
    static String publicXml(String rJava) {
        // Walks the R.java text in order: each "class x {" sets the current resource type for the
        // int fields that follow it, while int[] fields do not match and are skipped. Ids are
        // printed as eight hex digits; for example, 2131034112 becomes 0x7f050000.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Matcher m = Pattern.compile("class (\\w+) \\{|public static (?:final )?int (\\w+) = (-?\\d+);").matcher(rJava);
        String type = null;
        while (m.find()) {
            if (m.group(1) != null) { type = m.group(1); continue; }
            // R's field names stand for style names with dots (Theme_AIOAchat is Theme.AIOAchat)
            String name = type.equals("style") ? m.group(2).replace('_', '.') : m.group(2);
            sb.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, Integer.parseInt(m.group(3))));
        }
        return sb.append("</resources>\n").toString();
    }

    /**
     * Files.walk lists each directory before its contents, so every target directory exists before
     * files are copied into it. Copying into an existing target replaces files of the same name.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path dest = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(dest);
                else Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Android 10's aapt does not know the <id name="x"/> shorthand. */
    static String fixValuesXml(String s) {
        // Both the self-closing form and the empty open/close form become <item name="x"
        // type="id"/>. An <id> element that has text content is left unchanged.
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item name=\"$1\" type=\"id\"/>");
        return s;
    }

    /**
     * In each values XML file, removes <attr name="android:x"/> (or its empty open/close form) and
     * the whitespace before it, but only inside declare-styleable blocks whose name matches
     * exactly. Returns true if any file was rewritten.
     */
    static boolean dropStyleableAttr(Path res, String styleable, String attr) throws IOException {
        boolean changed = false;
        Pattern block = Pattern.compile("(?s)(<declare-styleable\\s+name=\"" + Pattern.quote(styleable) + "\"\\s*>)(.*?)(</declare-styleable>)");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList());
        }
        for (Path f : files) {
            String src = Files.readString(f);
            Matcher m = block.matcher(src);
            StringBuilder sb = new StringBuilder();
            boolean hit = false;
            while (m.find()) {
                String body = m.group(2).replaceAll("\\s*<attr\\s+name=\"android:" + attr + "\"\\s*(/>|>\\s*</attr>)", "");
                if (!body.equals(m.group(2))) hit = true;
                // quoteReplacement stops any $ or backslash in the XML from being read as a group
                // reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
            }
            m.appendTail(sb);
            if (hit) { Files.writeString(f, sb.toString()); changed = true; }
        }
        return changed;
    }

    /** Ids of framework attributes, read from android.R$attr of the android-all jar (Robolectric's runtime). */
    static Map<String, Integer> frameworkAttrIds(Path androidAll, List<String[]> attrs) throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        // A null parent means android.R$attr can come only from this jar (or the bootstrap
        // classes), not from the tool's own class path. A name missing from the class throws
        // NoSuchFieldException.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            Class<?> c = Class.forName("android.R$attr", false, cl);
            for (String[] a : attrs) ids.put(a[1], c.getField(a[1]).getInt(null));
        }
        return ids;
    }

    /** Insert framework attribute `attr` (id) into styleable S of an aapt-generated R.java, keeping ids sorted. */
    static String patchStyleable(String src, String styleable, String attr, int id) {
        // Returns src unchanged if the field already exists or the array is missing. Otherwise it
        // parses the array's hex ids, inserts id before the first value that is not smaller,
        // rewrites the array and adds the index field after it, then shifts this styleable's later
        // indexes. Example: with {0x01010034, 0x7f030001} and id 0x010100d4, pos is 1, the new
        // field is 1, and an existing S_foo = 1 becomes 2.
        String field = styleable + "_android_" + attr;
        if (src.contains(" " + field + " =") || src.contains(" " + field + "=")) return src;
        Pattern arr = Pattern.compile("(public static final int\\[\\] " + Pattern.quote(styleable) + " = \\{)([^}]*)(\\};)");
        Matcher m = arr.matcher(src);
        if (!m.find()) return src;
        List<Integer> values = new ArrayList<>();
        for (String v : m.group(2).split(",")) {
            v = v.trim();
            // substring(2) drops the 0x prefix. Parsing as a long and then casting accepts ids
            // above 0x7fffffff, which Integer.parseInt would reject.
            if (!v.isEmpty()) values.add((int) Long.parseLong(v.substring(2), 16));
        }
        // pos stops at the first value that compares unsigned as not smaller than id, so ids with
        // the high bit set sort after the 0x01... framework ids.
        int pos = 0;
        while (pos < values.size() && Integer.compareUnsigned(values.get(pos), id) < 0) pos++;
        values.add(pos, id);
        // The whole array is rewritten in aapt's layout, one line of comma-separated eight-digit
        // hex values.
        String body = "\n            " + values.stream().map(v -> String.format("0x%08x", v)).collect(Collectors.joining(", ")) + "\n        ";
        src = src.substring(0, m.start()) + m.group(1) + body + m.group(3)
                + "\n        public static final int " + field + " = " + pos + ";"
                + src.substring(m.end());
        // other styleables whose name starts with "<styleable>_" own constants that look like ours
        List<String> longer = new ArrayList<>();
        // For styleable S, collects the prefixes of arrays such as S_Inner, so that their
        // constants S_Inner_x are not mistaken for indexes of S.
        Matcher am = Pattern.compile("public static final int\\[\\] (\\w+) = \\{").matcher(src);
        while (am.find()) if (am.group(1).startsWith(styleable + "_")) longer.add(am.group(1) + "_");
        Pattern idx = Pattern.compile("(public static final int (" + Pattern.quote(styleable) + "_\\w+) = )(\\d+);");
        Matcher im = idx.matcher(src);
        StringBuilder sb = new StringBuilder();
        final int p = pos;
        while (im.find()) {
            int v = Integer.parseInt(im.group(3));
            String name = im.group(2);
            // A constant shifts only if it belongs to S: it is not the new field and not under a
            // longer styleable's prefix. With pos 1, index 0 stays and index 1 becomes 2.
            boolean mine = !name.equals(field) && longer.stream().noneMatch(name::startsWith);
            im.appendReplacement(sb, Matcher.quoteReplacement(im.group(1) + ((mine && v >= p) ? v + 1 : v) + ";"));
        }
        im.appendTail(sb);
        return sb.toString();
    }
}
