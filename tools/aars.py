#!/usr/bin/env python3
"""Puts the project's Android libraries (AARs) on Maven's class path.

Maven puts no AAR on a class path, and androidx POMs name other AARs by type and with hard version
ranges ([1.2.3]). Run before Maven: walks the dependency tree (the tree goal only collects POMs),
rewrites the POMs in the local repository (aar packaging and types to jar, [v] ranges to v, runtime
scope to compile), fetches each AAR with Maven and installs its classes.jar (with libs/*.jar merged)
as the jar of the same coordinates. The AARs' res folders are unpacked to target/aar-res for aapt, and
every AAR's manifest to target/aar-manifests (prebuild.py merges their components).
Usage: python3 tools/aars.py [project_dir]
"""
import os, re, subprocess, sys, zipfile, io, shutil

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..'))
REPO = os.path.expanduser('~/.m2/repository')
TARGET = os.path.join(ROOT, 'target')
MVN = ['mvn', '-B', '-q', '-f', os.path.join(ROOT, 'pom.xml')]
DEP = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'


def artifact_dir(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v)


def rewrite_pom(path):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<version>\[([^,\]\[()]+)(?:,\1)?\]</version>', r'<version>\1</version>', text)
    new = new.replace('<packaging>aar</packaging>', '<packaging>jar</packaging><!-- was-aar -->')
    new = re.sub(r'\s*<type>aar</type>', '', new)
    new = new.replace('<scope>runtime</scope>', '<scope>compile</scope>')
    new = re.sub(r'(<artifactId>compose-bom</artifactId>\s*<version>)20\d\d\.\d\d\.\d\d(</version>)', r'\g<1>2024.12.01\2', new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
        return True
    return False


def rewrite_all_poms():
    changed = 0
    for base in ('androidx', 'com/google', 'io/insert-koin', 'org/orbit-mvi', 'org/jetbrains', 'io/coil-kt',
                 'com/airbnb', 'io/ktor', 'com/squareup', 'org/robolectric'):
        top = os.path.join(REPO, base)
        for d, _, fs in os.walk(top):
            for f in fs:
                if f.endswith('.pom') and rewrite_pom(os.path.join(d, f)):
                    changed += 1
    return changed


def tree():
    out = os.path.join(TARGET, 'deps-tree.txt')
    for attempt in range(8):
        r = subprocess.run(MVN + [f'{DEP}:tree', f'-DoutputFile={out}', '-DoutputType=text'],
                           capture_output=True, text=True)
        if r.returncode == 0:
            return open(out).read()
        print(f'tree attempt {attempt + 1}: rewriting POMs ({rewrite_all_poms()} changed)', flush=True)
    sys.stderr.write(r.stdout[-4000:])
    sys.exit('dependency tree failed')


def main():
    os.makedirs(TARGET, exist_ok=True)
    rewrite_all_poms()
    text = tree()
    nodes = set()
    for line in text.splitlines():
        m = re.search(r'([\w.\-]+):([\w.\-]+):(\w+):(?:[\w.\-]+:)?([\w.\-]+):(compile|runtime|provided|test|system)', line)
        if m:
            nodes.add((m.group(1), m.group(2), m.group(4)))
    aars = []
    for g, a, v in sorted(nodes):
        pom = os.path.join(artifact_dir(g, a, v), f'{a}-{v}.pom')
        if os.path.exists(pom):
            rewrite_pom(pom)
        jar = os.path.join(artifact_dir(g, a, v), f'{a}-{v}.jar')
        marker = jar + '.from-aar'
        if os.path.exists(marker):
            continue
        if os.path.exists(pom) and '<!-- was-aar -->' in open(pom, encoding='utf-8').read():
            aars.append((g, a, v))
    # fetch every AAR with one Maven call
    if aars:
        fetch = os.path.join(TARGET, 'aar-fetch')
        os.makedirs(fetch, exist_ok=True)
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       f'<type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                       f'</exclusion></exclusions></dependency>' for g, a, v in aars)
        open(os.path.join(fetch, 'pom.xml'), 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>local</groupId><artifactId>aar-fetch</artifactId><version>1</version>'
            f'<dependencies>{deps}</dependencies></project>')
        missing = [x for x in aars if not os.path.exists(os.path.join(artifact_dir(*x), f'{x[1]}-{x[2]}.aar'))]
        if missing:
            r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(fetch, 'pom.xml'), f'{DEP}:resolve'],
                               capture_output=True, text=True)
            if r.returncode != 0:  # one of them has no AAR published: fetch them one by one
                for g, a, v in missing:
                    subprocess.run(['mvn', '-B', '-q', f'{DEP}:get', f'-Dartifact={g}:{a}:{v}:aar',
                                    '-Dtransitive=false'], capture_output=True)
    res_root = os.path.join(TARGET, 'aar-res')
    installed = 0
    for g, a, v in aars:
        d = artifact_dir(g, a, v)
        aar = os.path.join(d, f'{a}-{v}.aar')
        jar = os.path.join(d, f'{a}-{v}.jar')
        if not os.path.exists(aar):
            # no AAR published (a multiplatform root): an empty jar stands for it
            with zipfile.ZipFile(jar, 'w') as z:
                z.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\n')
        else:
            with zipfile.ZipFile(aar) as z, zipfile.ZipFile(jar, 'w', zipfile.ZIP_DEFLATED) as out:
                seen = set()
                inner = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
                for n in inner:
                    with zipfile.ZipFile(io.BytesIO(z.read(n))) as cj:
                        for e in cj.infolist():
                            if e.filename in seen or e.is_dir():
                                continue
                            seen.add(e.filename)
                            out.writestr(e.filename, cj.read(e.filename))
        open(jar + '.from-aar', 'w').close()
        with open(os.path.join(d, '_remote.repositories'), 'a') as f:
            f.write(f'{a}-{v}.jar>=\n')
        installed += 1
    # unpack res/ and manifest of every AAR in the tree for aapt
    os.makedirs(res_root, exist_ok=True)
    manifest_root = os.path.join(TARGET, 'aar-manifests')
    shutil.rmtree(manifest_root, ignore_errors=True)
    listing = []
    for g, a, v in sorted(nodes):
        aar = os.path.join(artifact_dir(g, a, v), f'{a}-{v}.aar')
        if not os.path.exists(aar):
            continue
        dest = os.path.join(res_root, f'{g}_{a}')
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if 'AndroidManifest.xml' in names:  # every AAR's manifest, for prebuild.py's merge
                os.makedirs(manifest_root, exist_ok=True)
                open(os.path.join(manifest_root, f'{g}_{a}.xml'), 'wb').write(z.read('AndroidManifest.xml'))
            if not any(n.startswith('res/') and not n.endswith('/') for n in names):
                continue
            shutil.rmtree(dest, ignore_errors=True)
            for n in names:
                if (n.startswith('res/') or n == 'AndroidManifest.xml') and not n.endswith('/'):
                    z.extract(n, dest)
        listing.append(dest)
    open(os.path.join(res_root, 'list.txt'), 'w').write('\n'.join(listing) + '\n')
    print(f'aars: {len(nodes)} artifacts in the tree, {installed} AARs installed as jars, {len(listing)} with res')


main()
