/*
 * Drives a Maven build step from one main method and a few static file helpers, in a fixed order.
 * First the aars are unpacked, reusing any unpack whose stamp is still current. Next their class
 * files are copied into the class directories, and library packages are gathered from their
 * manifests. Then aapt is run once, and finally the Robolectric properties are written. The
 * generated R directory is wiped before aapt runs. Any failure (a missing framework apk, a bad zip
 * entry, a manifest without a package, or a non-zero aapt exit) ends the build with an exception.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin in generate-sources (Java 11+ single-file launcher,
 * so no compilation step and no dependency on bash/sed/unzip).
 *
 * 1. unzips every .aar that maven-dependency-plugin copied (main + test-only) to target/aars/NAME
 * 2. extracts classes.jar and libs/*.jar of main aars into target/classes, of test-only aars into
 *    target/test-classes (so javac and surefire see them as ordinary class directories)
 * 3. runs Debian's aapt: R.java for the app package + every library package that has resources
 *    (from each aar's AndroidManifest.xml package attribute) with FINAL ids, plus a resources apk
 * 4. writes com/android/tools/test_config.properties (read by RobolectricTestRunner)
 *
 * Arguments are key=value pairs, see main().
 */
public class PrepareAndroid {
  /**
   * Each argument is split at its first '=', so "extra=a=b" gives key "extra" and value "a=b", and
   * a repeated key keeps its last value; an argument with no '=' makes substring throw.
   */
  public static void main(String[] argv) throws Exception {
    Map<String, String> a = new HashMap<>();
    for (String s : argv) {
      int i = s.indexOf('=');
      a.put(s.substring(0, i), s.substring(i + 1));
    }
    // basedir has no default and must be passed; every other path is resolved against it.
    Path base = Paths.get(a.get("basedir")).toAbsolutePath();
    Path target = base.resolve(a.getOrDefault("target", "target"));
    Path aarMain = target.resolve("aar-files/main");
    Path aarTest = target.resolve("aar-files/test");
    Path work = target.resolve("aars");
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    Path manifest = base.resolve(a.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
    Path res = base.resolve(a.getOrDefault("res", "src/main/res"));
    Path assets = base.resolve(a.getOrDefault("assets", "src/main/assets"));
    Path gen = target.resolve("generated-sources/r");
    Path apk = target.resolve("android/resources.ap_");
    Path testConfig = target.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
    String aapt = a.getOrDefault("aapt", "aapt");
    String framework = a.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");

    // Checked before anything is unpacked, so a missing framework apk fails fast.
    if (!Files.isRegularFile(Paths.get(framework))) {
      throw new FileNotFoundException(framework + " missing: apt-get install aapt android-framework-res"
          + " (or pass -Dandroid.framework.res=/path/to/framework-res.apk)");
    }
    long t0 = System.currentTimeMillis();
    // File names of the main aars, so a test aar of the same name is skipped below.
    Set<String> mainNames = listAars(aarMain).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());

    // 1+2: unzip aars and their jars
    List<Path> mainDirs = new ArrayList<>();
    for (Path aar : listAars(aarMain)) {
      Path dir = unzipAar(aar, work);
      mainDirs.add(dir);
      extractJars(dir, classes);
    }
    for (Path aar : listAars(aarTest)) {
      if (mainNames.contains(aar.getFileName().toString())) continue; // also on main classpath
      Path dir = unzipAar(aar, work);
      extractJars(dir, testClasses);
    }

    // 3: aapt
    String appPackage = manifestPackage(manifest);
    List<String> extraPackages = new ArrayList<>();
    // Packages passed in as extra come first, split on ':'; library packages found below are
    // appended after them.
    if (a.containsKey("extra")) extraPackages.addAll(Arrays.asList(a.get("extra").split(":")));
    List<Path> libRes = new ArrayList<>();
    for (Path dir : mainDirs) {
      Path m = dir.resolve("AndroidManifest.xml");
      // An unpacked aar without AndroidManifest.xml adds neither resources nor a package.
      if (!Files.exists(m)) continue;
      Path r = dir.resolve("res");
      boolean hasRes = hasFiles(r);
      Path rtxt = dir.resolve("R.txt");
      // A non-empty R.txt means the library declares symbols even with no res files, so its
      // package still needs an R class.
      boolean hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
      if (hasRes) libRes.add(r);
      if (hasRes || hasSymbols) {
        String pkg = manifestPackage(m);
        // The app package is left out because aapt already writes its R from -M, and a package
        // shared by two aars is added only once.
        if (!pkg.equals(appPackage) && !extraPackages.contains(pkg)) extraPackages.add(pkg);
      }
    }
    // aapt: with several -S dirs the leftmost definition of a resource wins. App res go first; library
    // order is a plain heuristic (most resource files first). With support 27.0.2 only 6 values collide
    // (appcompat vs support-compat/media-compat copies of the same colors/ints), so it does not matter here.
    libRes.sort(Comparator.comparingLong((Path p) -> countFiles(p)).reversed());

    // Cleared first so R.java files for packages no longer listed do not linger.
    deleteRecursively(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString()));
    // App res goes before every library -S, so its definitions win a collision.
    if (hasFiles(res)) { cmd.add("-S"); cmd.add(res.toString()); }
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    if (hasFiles(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
    Process p;
    try {
      // Errors are merged into the output stream so one read drains everything, and it is read
      // fully before waitFor so a full pipe cannot stall aapt.
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IOException("cannot run '" + aapt + "': apt-get install aapt android-framework-res"
          + " (or pass -Daapt.executable=/path/to/aapt)", e);
    }
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // The command and output are printed on failure, or whenever a verbose key is present,
    // whatever its value.
    if (rc != 0 || a.containsKey("verbose")) {
      System.err.println(String.join(" ", cmd));
      System.err.println(out);
    }
    if (rc != 0) throw new RuntimeException("aapt failed with exit code " + rc);

    // 4: test_config.properties for Robolectric's DefaultManifestFactory
    Files.createDirectories(testConfig.getParent());
    Properties props = new Properties();
    // Paths are stored absolute, as resolved from basedir.
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(testConfig)) {
      props.store(w, "generated by build-tools/PrepareAndroid.java");
    }
    System.out.println("[PrepareAndroid] " + mainDirs.size() + " aars, R for " + appPackage + " + "
        + extraPackages + " in " + (System.currentTimeMillis() - t0) + " ms");
  }

  /**
   * A missing directory yields an empty list; sorting keeps the unpack and jar order the same from
   * run to run.
   */
  static List<Path> listAars(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return Collections.emptyList();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
  }

  /**
   * The stamp is written only after a full unzip, so an interrupted run is redone; e.g. aar mtime
   * 100 and stamp 120 reuses the directory, while a new aar at 150 wipes and re-unpacks it.
   */
  static Path unzipAar(Path aar, Path work) throws IOException {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path dir = work.resolve(name);
    Path stamp = dir.resolve(".unpacked");
    if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
      return dir;
    }
    deleteRecursively(dir);
    unzip(aar, dir, null);
    Files.write(stamp, new byte[0]);
    return dir;
  }

  /**
   * classes.jar is copied first, then libs jars in name order; with REPLACE_EXISTING a later jar
   * overwrites a class of the same name.
   */
  static void extractJars(Path aarDir, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) {
      try (Stream<Path> s = Files.list(libs)) {
        s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    }
    // Only .class entries outside META-INF are copied, so a class under META-INF/versions is
    // skipped.
    for (Path j : jars) unzip(j, dest, n -> n.endsWith(".class") && !n.startsWith("META-INF/"));
  }

  interface NameFilter { boolean accept(String name); }

  /**
   * A null filter copies every file entry; directories come from the parents of the files.
   */
  static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory()) continue;
        if (filter != null && !filter.accept(e.getName())) continue;
        Path out = root.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves dest, such as "../x.class", throws instead of
        // being written.
        if (!out.startsWith(root)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * The lazy match takes the first package attribute inside the manifest start tag, and only a
   * double-quoted value is matched.
   */
  static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static String manifestPackage(Path manifest) throws IOException {
    String xml = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
    // Comments are stripped first so a commented-out manifest tag or package cannot match.
    xml = xml.replaceAll("(?s)<!--.*?-->", "");
    Matcher m = PACKAGE.matcher(xml);
    if (!m.find()) throw new IOException("no package in " + manifest);
    return m.group(1);
  }

  static boolean hasFiles(Path dir) throws IOException {
    return countFiles(dir) > 0;
  }

  /**
   * Counts regular files at any depth, and a non-directory counts 0; IOException is rethrown
   * unchecked so this can be used in the sort comparator.
   */
  static long countFiles(Path dir) {
    if (!Files.isDirectory(dir)) return 0;
    try (Stream<Path> s = Files.walk(dir)) {
      return s.filter(Files::isRegularFile).count();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Reverse order puts children before their parents, so each directory is already empty when it
   * is deleted.
   */
  static void deleteRecursively(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
