#!/usr/bin/env python3
"""Prepares the sources that Maven compiles (run by Maven in generate-sources).

1. aapt (Debian's v1, framework-res.apk of API 29) makes R.java for the app (manifest package), for
   each package in tools/r-packages.txt and for each AAR's package, from src/main/res first and every
   AAR's res (unpacked by tools/aars.py) after it; it also writes the resource package
   target/resources.ap_ that Robolectric loads.
   The manifest aapt packs and Robolectric reads, target/merged/AndroidManifest.xml, is the app's
   with the components and meta-data of every AAR's manifest added, as the Android build's merger
   does (FirebaseInitProvider, the startup provider's initializers, Firebase's component registrars).
2. target/src-build gets src/main/java and stubs/, less the files named in out-of-build.txt (one path a
   line, a tab and the reason after it), and the R files.
Usage: python3 tools/prebuild.py TARGET_DIR
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
BUILD = os.path.join(TARGET, 'src-build')


def read_list(path):
    if not os.path.exists(path):
        return []
    return [l.split('\t')[0].strip() for l in open(path, encoding='utf-8')
            if l.strip() and not l.startswith('#')]


def fix_library_res(res):
    """aapt v1 with an API-29 framework: drop what it can't read in the unpacked library copies."""
    macros = {}
    for d, _, fs in os.walk(res):
        for f in fs:
            if f.endswith('.xml'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(d, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2)
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    for d, _, fs in os.walk(res):
        for f in fs:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            new = re.sub(r'<item[^>]*name="android:lStar"[^>]*>[^<]*</item>', '', new)
            new = re.sub(r'<attr name="android:lStar"\s*/>', '', new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            if os.path.basename(d).startswith('layout'):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)


def keep_lstar(r_dir):
    """androidx.core reads R.styleable.ColorStateListItem_android_lStar (API 31, dropped above for aapt):
    puts android:lStar (0x01010647) back into that styleable of each R, in id order."""
    for d, _, fs in os.walk(r_dir):
        for f in fs:
            p = os.path.join(d, f)
            text = open(p, encoding='utf-8').read()
            m = re.search(r'int\[\] ColorStateListItem = \{([^}]*)\}', text)
            if not m or 'ColorStateListItem_android_lStar' in text:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', m.group(1))]
            at = len([i for i in ids if i < 0x01010647])
            text = text[:m.start(1)] + ', '.join('0x%08x' % i for i in ids[:at] + [0x01010647] + ids[at:]) + text[m.end(1):]
            text = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);', lambda x: x.group(1) + str(int(x.group(2)) + (int(x.group(2)) >= at)) + ';', text)
            text = text.replace('int ColorStateListItem_android_color', 'int ColorStateListItem_android_lStar = %d;\n        public static int ColorStateListItem_android_color' % at)
            open(p, 'w', encoding='utf-8').write(text)


def aapt():
    out = os.path.join(TARGET, 'r-gen')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    libs = read_list(os.path.join(TARGET, 'aar-res', 'list.txt'))
    packages = read_list(os.path.join(ROOT, 'tools', 'r-packages.txt'))
    res_dirs = []
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        res_dirs.append(app_res)
    fixed = os.path.join(TARGET, 'aar-res-fixed')
    shutil.rmtree(fixed, ignore_errors=True)
    for lib in libs:
        if not os.path.isdir(os.path.join(lib, 'res')):
            continue
        dest = os.path.join(fixed, os.path.basename(lib))
        shutil.copytree(os.path.join(lib, 'res'), os.path.join(dest, 'res'))
        fix_library_res(os.path.join(dest, 'res'))
        res_dirs.append(os.path.join(dest, 'res'))
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', os.path.join(TARGET, 'merged', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', out, '-F', os.path.join(TARGET, 'resources.ap_')]
    extra = sorted(set(p for p in packages if p and p != 'ru.altavan.app'))
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    for d in res_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    return out


ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
COMPONENTS = ('activity', 'activity-alias', 'provider', 'receiver', 'service', 'meta-data')


def merge_manifests():
    """Adds each AAR's application components and meta-data to the app's manifest (a component
    that several name gets the union of their meta-data and intent filters; tools:node="remove"
    drops it); ${applicationId} becomes the app's package; tools: attributes are dropped."""
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    name = '{%s}name' % ANDROID
    tree = ET.parse(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
    app = tree.getroot().find('application')
    package = tree.getroot().get('package')
    known = {(e.tag, e.get(name)): e for e in app}
    folder = os.path.join(TARGET, 'aar-manifests')
    for f in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        text = open(os.path.join(folder, f), encoding='utf-8').read().replace('${applicationId}', package)
        lib_app = ET.fromstring(text).find('application')
        for e in [] if lib_app is None else lib_app:
            if e.tag not in COMPONENTS:
                continue
            for x in e.iter():
                for a in [a for a in x.attrib if a.startswith('{%s}' % TOOLS)]:
                    if a == '{%s}node' % TOOLS and x.attrib[a] == 'remove' and x is e:
                        known.pop((e.tag, e.get(name)), None)
                    del x.attrib[a]
            key = (e.tag, e.get(name))
            if key not in known:
                known[key] = e
                app.append(e)
                continue
            have = known[key]
            for child in e:
                same = [c for c in have if c.tag == child.tag and (child.tag != 'meta-data' or c.get(name) == child.get(name))]
                if not any(ET.tostring(c) == ET.tostring(child) for c in same) and not (child.tag == 'meta-data' and same):
                    have.append(child)
    for e in list(app):
        if (e.tag, e.get(name)) not in known or known[(e.tag, e.get(name))] is not e:
            app.remove(e)
    out = os.path.join(TARGET, 'merged')
    os.makedirs(out, exist_ok=True)
    ET.indent(tree)
    tree.write(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8', xml_declaration=True)


def sync(sources):
    """Makes BUILD hold exactly the given files (relative path -> source path), copying changed ones."""
    wanted = {}
    for rel, src in sources:
        wanted[rel] = src
    for d, _, fs in os.walk(BUILD):
        for f in fs:
            p = os.path.join(d, f)
            if os.path.relpath(p, BUILD) not in wanted:
                os.remove(p)
    for rel, src in wanted.items():
        dst = os.path.join(BUILD, rel)
        st = os.stat(src)
        if os.path.exists(dst):
            dt = os.stat(dst)
            if dt.st_size == st.st_size and dt.st_mtime == st.st_mtime:
                continue
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)


def main():
    os.makedirs(BUILD, exist_ok=True)
    merge_manifests()
    r_dir = aapt()
    keep_lstar(r_dir)
    skip = set(read_list(os.path.join(ROOT, 'out-of-build.txt')))
    sources = []
    for base, prefix in ((os.path.join(ROOT, 'src', 'main', 'java'), 'src/main/java/'),
                         (os.path.join(ROOT, 'stubs'), 'stubs/')):
        for d, _, fs in os.walk(base):
            for f in fs:
                if not f.endswith(('.kt', '.java')):
                    continue
                p = os.path.join(d, f)
                rel = os.path.relpath(p, base)
                if prefix + rel in skip:
                    continue
                sources.append((os.path.join('src' if prefix.startswith('src') else 'stubs', rel), p))
    for d, _, fs in os.walk(r_dir):
        for f in fs:
            p = os.path.join(d, f)
            sources.append((os.path.join('r', os.path.relpath(p, r_dir)), p))
    sync(sources)
    print(f'prebuild: {len(sources)} files in {BUILD}, {len(skip)} left out')


main()
