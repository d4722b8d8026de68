#!/usr/bin/env python3
"""Make Maven usable for an Android app whose dependencies are AARs.

  aar.py install --repo LOCAL_REPO --pom app/pom.xml --out target/aar
      Runs before the app module resolves its dependencies (the root pom binds it to
      'validate').  Repeats until nothing changes:
        1. `mvn dependency:tree` on the app pom (dependency *collection* only: needs
           POMs, no jars, so it works while the AAR jars are still missing);
        2. every POM in the tree that declares <type>aar</type> on a dependency is
           rewritten without it (else Maven resolves the .aar, never puts it on a
           class path, and mediates it apart from the jar of the same module);
        3. every node whose POM says <packaging>aar</packaging> and has no .jar yet:
           its .aar is fetched by Maven (one generated pom, one `mvn` run), its
           classes.jar (plus any libs/*.jar inside) is written into the local
           repository as <artifactId>-<version>.jar, recorded as locally installed.
      Then it unpacks res/ and AndroidManifest.xml of each compile/runtime AAR and
      writes OUT/libs.txt (package, res dir), highest resource priority first.

  aar.py aapt --libs OUT/libs.txt --manifest M --res DIR --android-jar JAR --work W
              --gen GEN --test-classes TC
      Compiles the app's res/ with all library res/ (aapt 1, Debian) into W/resources.ap_,
      writes into GEN R.java for the app package (every symbol, final) and for each library
      package (the symbols of its R.txt, same ids), and
      TC/com/android/tools/test_config.properties for Robolectric.  Skipped when res/,
      the manifest and libs.txt are unchanged.

  aar.py sources --exclude LIST --out DIR --src ROOT [--src ROOT ...]
      Copies the source roots into DIR, less the files (paths relative to their root) that
      LIST names: the parts of the tree that do not compile yet.

  aar.py pins --repo LOCAL_REPO --pom app/pom.xml --out target/aar
      Prints the dependencyManagement entries that give Gradle's choice (highest version
      asked for) where Maven's (nearest) is lower.  Add them and run again until it prints
      nothing.
"""
import argparse, hashlib, os, re, shutil, subprocess, sys, zipfile

FW_RES = '/usr/share/android-framework-res/framework-res.apk'
TREE_PLUGIN = 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1'
NODE = re.compile(r'([\w.\-]+):([\w.\-]+):(\w+):(?:([\w.\-]+):)?([^:\s]+):(\w+)')


def log(*a):
    print('[aar.py]', *a, flush=True)


MVN = ['mvn']


def mvn(args, quiet=True):
    cmd = MVN + ['-B'] + (['-q'] if quiet else []) + args
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode:
        sys.exit('[aar.py] failed: %s\n%s' % (' '.join(cmd), r.stdout[-6000:]))


def gav_dir(repo, g, a, v):
    return os.path.join(repo, *g.split('.'), a, v)


def read(p):
    with open(p, encoding='utf-8') as f:
        return f.read()


def write(p, s):
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'w', encoding='utf-8') as f:
        f.write(s)


# ----------------------------------------------------------------------------- install
def tree(repo, pom, out):
    f = os.path.abspath(os.path.join(out, 'tree.txt'))
    mvn(['-f', pom, '-Dmaven.repo.local=' + repo, TREE_PLUGIN + ':tree', '-DoutputFile=' + f])
    nodes = []
    for line in read(f).splitlines()[1:]:
        m = NODE.search(line)
        if m:
            g, a, t, c, v, scope = m.groups()
            nodes.append((g, a, v, scope))
    return nodes


def install_jar(aar, jar):
    """classes.jar of the AAR (+ libs/*.jar merged in) -> jar."""
    tmp = jar + '.tmp'
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(tmp, 'w', zipfile.ZIP_DEFLATED) as o:
        seen = set()
        inner = ['classes.jar'] + sorted(n for n in z.namelist() if re.match(r'libs/[^/]+\.jar$', n))
        for n in inner:
            if n not in z.namelist():
                continue
            with z.open(n) as f, zipfile.ZipFile(f) as j:
                for e in j.infolist():
                    if e.filename not in seen:
                        seen.add(e.filename)
                        o.writestr(e, j.read(e))
    os.replace(tmp, jar)
    # what `mvn install` writes: marks the jar as locally installed for every repository
    rr = os.path.join(os.path.dirname(jar), '_remote.repositories')
    line = os.path.basename(jar) + '>='
    if not os.path.exists(rr) or line not in read(rr).splitlines():
        with open(rr, 'a', encoding='utf-8') as f:
            f.write(line + '\n')


def fetch_aars(repo, gavs, out):
    deps = ''.join(
        '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type>'
        '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
        '</dependency>\n' % gav for gav in sorted(gavs))
    p = os.path.join(out, 'fetch', 'pom.xml')
    write(p, '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
             '<groupId>aar-fetch</groupId><artifactId>aar-fetch</artifactId><version>1</version>'
             '<dependencies>\n%s</dependencies></project>\n' % deps)
    mvn(['-f', p, '-Dmaven.repo.local=' + repo, TREE_PLUGIN + ':resolve'])


def cmd_install(o):
    repo, out = os.path.abspath(o.repo), os.path.abspath(o.out)
    os.makedirs(out, exist_ok=True)
    key = hashlib.sha1()
    for p in [o.pom, os.path.join(os.path.dirname(os.path.abspath(o.pom)), '..', 'pom.xml'), __file__]:
        if os.path.exists(p):
            key.update(open(p, 'rb').read())
    key.update(repo.encode())
    stamp = os.path.join(out, 'stamp')
    libs_txt = os.path.join(out, 'libs.txt')
    jars_txt = os.path.join(out, 'jars.txt')
    if os.path.exists(stamp) and read(stamp) == key.hexdigest() and os.path.exists(libs_txt) and \
            all(os.path.exists(j) for j in read(jars_txt).split()):
        log('dependencies unchanged, nothing to do')
        return
    for rnd in range(1, 10):
        nodes = tree(repo, o.pom, out)
        rewritten, need = 0, set()
        for g, a, v, scope in nodes:
            d = gav_dir(repo, g, a, v)
            pom = os.path.join(d, '%s-%s.pom' % (a, v))
            text = read(pom)
            if '<type>aar</type>' in text:
                write(pom, re.sub(r'\s*<type>aar</type>', '', text))
                rewritten += 1
            elif re.search(r'<packaging>\s*aar\s*</packaging>', text) and \
                    not os.path.exists(os.path.join(d, '%s-%s.jar' % (a, v))):
                need.add((g, a, v))
        log('round %d: %d nodes, %d POMs rewritten, %d AARs without jar' % (rnd, len(nodes), rewritten, len(need)))
        if rewritten:
            continue  # the graph changes with the POMs: collect it again first
        missing = [x for x in need if not os.path.exists(os.path.join(gav_dir(repo, *x), '%s-%s.aar' % x[1:]))]
        if missing:
            fetch_aars(repo, missing, out)
        for g, a, v in need:
            d = gav_dir(repo, g, a, v)
            install_jar(os.path.join(d, '%s-%s.aar' % (a, v)), os.path.join(d, '%s-%s.jar' % (a, v)))
        break  # jars do not change the graph
    else:
        sys.exit('[aar.py] dependency graph did not settle')
    # resources of the AARs the app ships (compile + runtime scope), tree order = priority
    lines = []
    for g, a, v, scope in nodes:
        if scope not in ('compile', 'runtime'):
            continue
        d = gav_dir(repo, g, a, v)
        aar = os.path.join(d, '%s-%s.aar' % (a, v))
        if not os.path.exists(aar):
            continue
        dst = os.path.join(out, 'unpacked', '%s-%s-%s' % (g, a, v))
        if not os.path.exists(os.path.join(dst, 'AndroidManifest.xml')):
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n == 'AndroidManifest.xml' or n == 'R.txt' or (n.startswith('res/') and not n.endswith('/')):
                        z.extract(n, dst)
        pkg = re.search(r'package="([^"]+)"', read(os.path.join(dst, 'AndroidManifest.xml'))).group(1)
        res = os.path.join(dst, 'res')
        lines.append('%s\t%s\t%s:%s:%s' % (pkg, res if os.path.isdir(res) else '-', g, a, v))
    write(libs_txt, '\n'.join(lines) + '\n')
    jars = [os.path.join(gav_dir(repo, g, a, v), '%s-%s.jar' % (a, v)) for g, a, v, _ in nodes
            if os.path.exists(os.path.join(gav_dir(repo, g, a, v), '%s-%s.aar' % (a, v)))]
    write(jars_txt, '\n'.join(jars) + '\n')
    write(stamp, key.hexdigest())
    log('%d AARs with resources listed in %s' % (len(lines), libs_txt))


# ----------------------------------------------------------------------------- aapt
MAX_DIR_API = 99  # set to 29 to drop values-v31 & co instead of using the framework supplement


def fix_values(text, macros):
    """Rewrites what aapt 1 (Android 10) rejects in AAR resources written for aapt2."""
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)                 # <macro> (material)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)  # <id/> tag
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>',                     # 30% as dimen
                  r'<item name="\1" type="dimen">\2</item>', text)
    return text


def prepare_lib_res(libs, work):
    """Copies each library's res/ with fix_values applied; cached per AAR."""
    macros = {}
    for _, res, _ in libs:
        for d in (d for d in os.listdir(res) if d.startswith('values')):
            for f in os.listdir(os.path.join(res, d)):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', read(os.path.join(res, d, f))):
                    macros[m.group(1)] = m.group(2).strip()
    dirs = []
    for pkg, res, gav in libs:
        dst = os.path.join(work, 'libres', gav.replace(':', '-'))
        dirs.append(dst)
        if os.path.exists(dst + '.done'):
            continue
        shutil.rmtree(dst, ignore_errors=True)
        for d in os.listdir(res):
            m = re.search(r'-v(\d+)$', d)
            if m and int(m.group(1)) > MAX_DIR_API:
                continue
            os.makedirs(os.path.join(dst, d))
            for f in os.listdir(os.path.join(res, d)):
                src = os.path.join(res, d, f)
                if f.endswith('.xml'):
                    write(os.path.join(dst, d, f), fix_values(read(src), macros))
                else:
                    shutil.copy(src, os.path.join(dst, d, f))
        write(dst + '.done', '')
    return dirs


def framework_supplement(android_jar, work):
    """aapt 1 knows only API 29 framework resources.  Builds a small package 'android'
    (id 0x01, aapt -x) with every public attr/color/... that android-all (API 35) has
    and framework-res.apk lacks, pinned to the real ids by public.xml, so library
    references like android:lStar or @android:color/system_accent1_600 link to the ids
    that the SDK 35 framework has at run time.  Used only as a second -I."""
    apk = os.path.join(work, 'android-supplement.apk')
    if os.path.exists(apk):
        return apk
    have = set()
    dump = subprocess.run(['aapt', 'dump', 'resources', FW_RES], stdout=subprocess.PIPE, text=True).stdout
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:\^?(\w+)(?:-private)?/([\w.]+):', dump):
        have.add((m.group(1), m.group(2)))  # public and private (^attr-private) names
    types = ['attr', 'color', 'dimen', 'string', 'integer', 'bool', 'id']  # value types only
    jp = subprocess.run(['javap', '-constants', '-classpath', android_jar] + ['android.R$' + t for t in types],
                        stdout=subprocess.PIPE, stderr=subprocess.DEVNULL, text=True).stdout
    body, cur = [], None
    attr_formats = {'lStar': 'float'}
    for line in jp.splitlines():
        m = re.match(r'public final class android\.R\$(\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r'public static final int (\w+) = (-?\d+);', line)
        if not m or cur is None:
            continue
        name, rid = m.group(1), int(m.group(2)) & 0xffffffff
        if (cur, name) in have:
            continue
        if cur == 'attr':
            body.append('<attr name="%s" format="%s"/>' % (name, attr_formats.get(name, 'reference|string|integer|boolean|color|float|dimension|fraction')))
        elif cur == 'color':
            body.append('<color name="%s">#ff000000</color>' % name)
        elif cur == 'dimen':
            body.append('<dimen name="%s">0dp</dimen>' % name)
        elif cur == 'string':
            body.append('<string name="%s">x</string>' % name)
        elif cur == 'integer':
            body.append('<integer name="%s">0</integer>' % name)
        elif cur == 'bool':
            body.append('<bool name="%s">false</bool>' % name)
        elif cur == 'id':
            body.append('<item type="id" name="%s"/>' % name)
        body.append('<public type="%s" name="%s" id="0x%08x"/>' % (cur, name, rid))
    d = os.path.join(work, 'supplement')
    shutil.rmtree(d, ignore_errors=True)
    write(os.path.join(d, 'res', 'values', 'public.xml'), '<resources>\n%s\n</resources>\n' % '\n'.join(body))
    write(os.path.join(d, 'AndroidManifest.xml'),
          '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'),
                    '-S', os.path.join(d, 'res'), '-F', apk], check=True)
    return apk


def forward_ids(dirs, work):
    """aapt 1 rejects @id/x used before the @+id/x that declares it: declare all ids up front."""
    ids = set()
    for top in dirs:
        for root, _, files in os.walk(top):
            for f in files:
                if f.endswith('.xml'):
                    ids.update(re.findall(r'@\+?id/([\w.]+)', read(os.path.join(root, f))))
    p = os.path.join(work, 'ids', 'values', 'ids.xml')
    write(p, '<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    return os.path.dirname(os.path.dirname(p))


def write_r(gen, pkg, syms, final):
    """R.java from aapt's R.txt lines: [(jtype, type, name, value)]."""
    mod = 'public static final' if final else 'public static'
    by_type = {}
    for jt, t, n, val in syms:
        by_type.setdefault(t, []).append('    %s %s %s = %s;' % (mod, jt, n, val.replace('{', 'new int[] {') if jt == 'int[]' else val))
    body = ''.join('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(f)) for t, f in sorted(by_type.items()))
    write(os.path.join(gen, *pkg.split('.'), 'R.java'),
          '/* generated by tools/aar.py from aapt R.txt */\npackage %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


def tree_state(paths):
    h = hashlib.sha1()
    for top in paths:
        for root, dirs, files in os.walk(top):
            dirs.sort()
            for f in sorted(files):
                st = os.stat(os.path.join(root, f))
                h.update(('%s|%d|%d\n' % (os.path.join(root, f), st.st_size, st.st_mtime_ns)).encode())
        if os.path.isfile(top):
            h.update(open(top, 'rb').read())
    return h.hexdigest()


def cmd_aapt(o):
    work, gen = os.path.abspath(o.work), os.path.abspath(o.gen)
    apk = os.path.join(work, 'resources.ap_')
    tc = os.path.join(o.test_classes, 'com', 'android', 'tools', 'test_config.properties')
    state = tree_state([o.res, o.manifest, o.libs, __file__] + ([o.assets] if os.path.isdir(o.assets) else []))
    stamp = os.path.join(work, 'stamp')
    if os.path.exists(stamp) and read(stamp) == state and os.path.exists(apk) and os.path.exists(tc) \
            and os.path.isdir(gen):
        log('aapt: resources unchanged')
        return
    libs = []
    for line in read(o.libs).splitlines():
        pkg, res, gav = line.split('\t')
        libs.append((pkg, res, gav))
    lib_dirs = prepare_lib_res([l for l in libs if l[1] != '-'], work)
    supplement = framework_supplement(o.android_jar, work)
    ids = forward_ids([o.res] + lib_dirs, work)
    app_pkg = re.search(r'package="([^"]+)"', read(o.manifest)).group(1)
    rtxt = os.path.join(work, 'R.txt')
    if os.path.exists(rtxt):
        os.remove(rtxt)
    os.makedirs(os.path.join(work, 'rjava'), exist_ok=True)
    # R.txt is only written together with R.java (-m -J); the R.java files are made below
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', o.manifest, '-I', FW_RES, '-I', supplement, '-F', apk, '-J', os.path.join(work, 'rjava'),
           '--output-text-symbols', work, '-S', o.res]
    if os.path.isdir(o.assets):
        cmd += ['-A', o.assets]
    for d in lib_dirs:
        cmd += ['-S', d]
    cmd += ['-S', ids]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    noise = [l for l in r.stdout.splitlines() if 'ResTable_typeSpec entry count' not in l
             and 'is beyond type entryCount' not in l and 'Package not found for resource #0101' not in l]
    if r.returncode:
        sys.exit('[aar.py] aapt failed:\n' + '\n'.join(noise[-60:]))
    # R.java: the app's with every symbol (final: usable in switch), each library's with the
    # symbols its own R.txt lists (what its classes can ask for), all with the app's final ids
    syms = {}
    for line in read(rtxt).splitlines():
        jt, t, n, val = line.split(' ', 3)
        syms[(t, n)] = (jt, t, n, val)
    shutil.rmtree(gen, ignore_errors=True)
    write_r(gen, app_pkg, list(syms.values()), True)
    done = {app_pkg}
    for pkg, res, gav in libs:
        rtxt = os.path.join(os.path.dirname(res) if res != '-' else '', 'R.txt')
        if pkg in done or res == '-' or not os.path.exists(rtxt):
            continue
        done.add(pkg)
        mine = []
        for line in read(rtxt).splitlines():
            p = line.split(' ', 3)
            if len(p) == 4 and (p[1], p[2]) in syms:
                mine.append(syms[(p[1], p[2])])
        if mine:
            write_r(gen, pkg, mine, False)
    write(tc, 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.abspath(o.manifest), apk, app_pkg))
    write(stamp, state)
    log('aapt: %s, R.java for %s and %d library packages in %s' % (apk, app_pkg, len(done) - 1, gen))


def cmd_sources(o):
    """Copies the source roots into OUT, less the files that the list names (the parts of the
    tree that do not compile yet; the list only shrinks)."""
    skip = {l.strip() for l in read(o.exclude).splitlines() if l.strip() and not l.startswith('#')}
    shutil.rmtree(o.out, ignore_errors=True)
    n = 0
    for src in o.src:
        for d, _, files in os.walk(src):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), src)
                if rel in skip:
                    continue
                dst = os.path.join(o.out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(d, f), dst)
                n += 1
    log('sources: %d files in %s, %d left out' % (n, o.out, len(skip)))


def vkey(v):
    out = []
    for p in re.split(r'[.-]', v):
        out.append((1, int(p), '') if p.isdigit() else (0, 0, p))  # qualifiers sort below numbers
    return out


def cmd_pins(o):
    """Prints dependencyManagement entries that make Maven (nearest wins) pick what
    Gradle would (highest requested version wins).  Repeat until it prints nothing."""
    f = os.path.abspath(os.path.join(o.out, 'tree-verbose.txt'))
    os.makedirs(o.out, exist_ok=True)
    mvn(['-f', o.pom, '-Dmaven.repo.local=' + o.repo, TREE_PLUGIN + ':tree', '-Dverbose', '-DoutputFile=' + f])
    chosen, wanted = {}, {}
    for line in read(f).splitlines()[1:]:
        m = NODE.search(line)
        if not m or ' - omitted for duplicate' in line:
            continue
        g, a, t, c, v, scope = m.groups()
        if scope == 'test' or scope == 'provided':
            continue
        req = [v] + re.findall(r'version managed from ([^;)\s]+)', line)
        if 'omitted for conflict' not in line:
            chosen[(g, a)] = v
        for r in req:
            r = r.strip('[]')
            if (g, a) not in wanted or vkey(r) > vkey(wanted[(g, a)]):
                wanted[(g, a)] = r
    for (g, a), v in sorted(chosen.items()):
        w = wanted[(g, a)]
        if vkey(w) > vkey(v):
            print('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></dependency>'
                  '  <!-- Maven picked %s -->' % (g, a, w, v))


def main():
    ap = argparse.ArgumentParser()
    sub = ap.add_subparsers(dest='cmd', required=True)
    i = sub.add_parser('install')
    i.add_argument('--repo', required=True)
    i.add_argument('--pom', required=True)
    i.add_argument('--out', required=True)
    i.add_argument('--mvn', default='mvn', help='the mvn that runs this build (${maven.home}/bin/mvn)')
    a = sub.add_parser('aapt')
    for k in ('libs', 'manifest', 'res', 'android-jar', 'work', 'gen', 'test-classes'):
        a.add_argument('--' + k, required=True)
    a.add_argument('--assets', default='')
    s = sub.add_parser('sources')
    s.add_argument('--exclude', required=True)
    s.add_argument('--out', required=True)
    s.add_argument('--src', required=True, action='append')
    p = sub.add_parser('pins')
    for k in ('repo', 'pom', 'out'):
        p.add_argument('--' + k, required=True)
    p.add_argument('--mvn', default='mvn')
    o = ap.parse_args()
    if getattr(o, 'mvn', None):
        MVN[0] = o.mvn
    {'install': cmd_install, 'aapt': cmd_aapt, 'sources': cmd_sources, 'pins': cmd_pins}[o.cmd](o)


if __name__ == '__main__':
    main()
