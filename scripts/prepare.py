#!/usr/bin/env python3
"""Prepares the Android parts that Maven cannot do itself (see ../README.md).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar (and libs/*.jar)
   go onto the compile classpath (target/classes), its res/ is rewritten for Debian's aapt 1.
2. Links src/main/res with the AARs' resources: target/generated-sources/r gets the R classes,
   target/resources.ap_ the binary resources that Robolectric loads.
3. Writes Robolectric's test_config.properties.
4. Copies src/main/java, less the files named in left-out.txt, to target/generated-sources/main.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
AAR_DIR = os.path.join(TARGET, 'aar')
UNPACKED = os.path.join(TARGET, 'aar-unpacked')
CLASSES = os.path.join(TARGET, 'classes')
R_SOURCES = os.path.join(TARGET, 'generated-sources', 'r')
INCLUDED = os.path.join(TARGET, 'generated-sources', 'main')
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
RES = os.path.join(BASE, 'src', 'main', 'res')
JAVA = os.path.join(BASE, 'src', 'main', 'java')
LEFT_OUT = os.path.join(BASE, 'left-out.txt')
APK = os.path.join(TARGET, 'resources.ap_')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.galtadex.melteto'
# R packages the sources import; io.melteto.layoutview and io.melteto.product keep their committed R.java
OWN_R_PACKAGES = ['io.melteto.kiosk']


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr\b[^>]*?)\sformat="[^"]*"([^>]*name="android:[^"]*")', r'\1\2', text)
    text = re.sub(r'(<attr\b[^>]*name="android:[^"]*"[^>]*?)\sformat="[^"]*"', r'\1', text)

    def dedupe(match):
        seen = set()

        def keep(attr):
            name = attr.group(1)
            if name in seen:
                return ''
            seen.add(name)
            return attr.group(0)
        return re.sub(r'<attr\s+name="([^"]+)"\s*/>', keep, match.group(0))
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)


def unpack_aar(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(UNPACKED, name)
    if not os.path.isdir(out):
        tmp = out + '.tmp'
        shutil.rmtree(tmp, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(tmp)
        res = os.path.join(tmp, 'res')
        for root, _, files in os.walk(res):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                path = os.path.join(root, f)
                with open(path, encoding='utf-8') as fh:
                    text = fh.read()
                folder = os.path.basename(root)
                if folder.startswith('values'):
                    text = fix_values(text)
                elif folder.startswith('layout'):
                    text = text.replace('"@id/', '"@+id/')
                with open(path, 'w', encoding='utf-8') as fh:
                    fh.write(text)
        os.rename(tmp, out)
    return out


def add_classes(unpacked):
    jars = [os.path.join(unpacked, 'classes.jar')]
    libs = os.path.join(unpacked, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(CLASSES, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])


def manifest_package(unpacked):
    with open(os.path.join(unpacked, 'AndroidManifest.xml'), encoding='utf-8') as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def link(aar_dirs):
    res_dirs = [os.path.join(d, 'res') for d in aar_dirs if os.path.isdir(os.path.join(d, 'res'))]
    packages = sorted({manifest_package(d) for d in aar_dirs} | set(OWN_R_PACKAGES))
    shutil.rmtree(R_SOURCES, ignore_errors=True)
    os.makedirs(R_SOURCES)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', RES]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', R_SOURCES, '--extra-packages', ':'.join(packages), '-F', APK]
    result = subprocess.run(cmd, capture_output=True, text=True)
    for line in (result.stdout + result.stderr).splitlines():
        if 'nothing matches overlay file' not in line:
            print(line)
    if result.returncode != 0:
        sys.exit('aapt failed')


def write_test_config():
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as fh:
        fh.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                 % (APK, MANIFEST, APP_PACKAGE))


def copy_sources():
    with open(LEFT_OUT) as fh:
        left_out = {l.strip() for l in fh if l.strip() and not l.startswith('#')}
    wanted = set()
    for root, _, files in os.walk(JAVA):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), BASE)
            if rel in left_out:
                continue
            wanted.add(os.path.relpath(os.path.join(root, f), JAVA))
    for root, _, files in os.walk(INCLUDED):
        for f in files:
            path = os.path.join(root, f)
            if os.path.relpath(path, INCLUDED) not in wanted:
                os.remove(path)
    for rel in wanted:
        src, dst = os.path.join(JAVA, rel), os.path.join(INCLUDED, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


def main():
    os.makedirs(CLASSES, exist_ok=True)
    stamp = os.path.join(CLASSES, '.aar-classes')
    aars = sorted(os.path.join(AAR_DIR, a) for a in os.listdir(AAR_DIR) if a.endswith('.aar'))
    dirs = [unpack_aar(a) for a in aars]
    names = '\n'.join(os.path.basename(a) for a in aars)
    if not os.path.exists(stamp) or open(stamp).read() != names:
        for d in dirs:
            add_classes(d)
        with open(stamp, 'w') as fh:
            fh.write(names)
    link(dirs)
    write_test_config()
    copy_sources()


if __name__ == '__main__':
    main()
