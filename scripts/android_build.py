#!/usr/bin/env python3
"""Does for the Maven build what Maven cannot (run by exec-maven-plugin in generate-sources):
lays out the sources minus the files kept out of the build, puts each AAR's classes on the class
path, normalises a copy of the AARs' res for Debian's aapt (v1), runs aapt for the R classes and
the resource table, and tells Robolectric where the manifest and the resources are.
Usage: android_build.py TARGET_DIR FRAMEWORK_RES_APK"""
import glob, os, re, shutil, subprocess, sys, zipfile

target, framework = os.path.abspath(sys.argv[1]), sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))

# Called by nothing in the program and needing many classes that it does not have (README).
EXCLUDED = ["connect/ListenerAdapter.java", "app/badge/", "app/listeners/", "app/mapoverlay/",
            "app/work/AppUtils.java", "app/tint/", "app/coroutine/", "app/schedule/",
            "app/reports/", "issue/map/", "app/data/"]

def link_sources():
    src, out = os.path.join(root, "src/main/java"), os.path.join(target, "generated-sources/main")
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), src)
            if any(rel.startswith(e) for e in EXCLUDED):
                continue
            os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
            os.symlink(os.path.join(src, rel), os.path.join(out, rel))

def unpack_aars():
    """Returns (package, res folder) of each AAR, its classes extracted into target/aar-classes."""
    found = []
    stamp = os.path.join(target, "aar-classes/META-INF/aars")
    extract = not os.path.exists(stamp)
    for aar in sorted(glob.glob(os.path.join(target, "aars/*.aar"))):
        out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs/*.jar")):
            if extract and os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(os.path.join(target, "aar-classes"))
        with open(os.path.join(out, "AndroidManifest.xml")) as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(out, "res")
        found.append((package, normalise(res) if os.path.isdir(res) else None))
    open(stamp, "w").close()
    return found

def normalise(res):
    """A copy of res that aapt v1 reads (the seven fixes)."""
    out = res + "-aapt1"
    if os.path.isdir(out):
        return out
    shutil.copytree(res, out)
    for d in os.listdir(out):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(out, d))
    files = glob.glob(os.path.join(out, "*/*.xml"))
    macros = {}
    for path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
        new = re.sub(r"<id name=", '<item type="id" name=', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                     r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)
    return out

def run_aapt(libraries):
    gen = os.path.join(target, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = ["app", "map"] + sorted({p for p, _ in libraries})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", framework,
           "-S", os.path.join(root, "src/main/res")]
    for _, res in libraries:
        if res:
            cmd += ["-S", res]
    cmd += ["-J", gen, "-F", os.path.join(target, "resources.ap_"),
            "--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    # Library code reads the lStar index under the name of the framework attribute dropped above.
    for r in glob.glob(os.path.join(gen, "**/R.java"), recursive=True):
        with open(r, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r"(\s*)public static final int ColorStateListItem_lStar = (\d+);",
                     r"\g<0>\1public static final int ColorStateListItem_android_lStar = \2;", text)
        if new != text:
            with open(r, "w", encoding="utf-8") as f:
                f.write(new)

def robolectric_config():
    out = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=org.fenrevan\n"
                % (os.path.join(root, "src/main/AndroidManifest.xml"), os.path.join(target, "resources.ap_")))

link_sources()
run_aapt(unpack_aars())
robolectric_config()
