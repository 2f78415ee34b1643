"""Lists the imports of src/main/java and stubs/ that no class resolves: count, name, first importers.
Needs target/jars.txt (mvn dependency:build-classpath -Dmdep.outputFile=target/jars.txt)."""
import os, re, zipfile, collections, sys
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
known=set()
for j in open(ROOT + '/target/jars.txt').read().replace(':', ' ').split():
    try:
        for n in zipfile.ZipFile(j).namelist():
            if n.endswith('.class'): known.add(n[:-6].replace('/', '.').replace('$', '.'))
    except Exception: pass
for dp, dn, fn in os.walk(ROOT + '/target/classes'):
    for f in fn:
        if f.endswith('.class'):
            known.add(os.path.relpath(os.path.join(dp, f), ROOT + '/target/classes')[:-6].replace('/', '.').replace('$', '.'))
for dp, dn, fn in os.walk(ROOT + '/target/generated-sources/aapt'):
    for f in fn: known.add(os.path.relpath(os.path.join(dp, f), ROOT + '/target/generated-sources/aapt')[:-5].replace('/', '.'))
pk=set(k.rsplit('.',1)[0] for k in known)
tree={}
srcs={}
for base in (ROOT+'/src/main/java', ROOT+'/stubs'):
  for dp, dn, fn in os.walk(base):
    for f in fn:
        p=os.path.join(dp,f); s=open(p).read(); rel=os.path.relpath(p, ROOT+'/src/main/java') if base.endswith('java') else 'stubs/'+os.path.relpath(p, base)
        srcs[rel]=s
        m=re.search(r'^package\s+([\w.]+)', s, re.M); pkg=m.group(1) if m else ''
        for c in re.findall(r'^(?:public |internal |private |open |abstract |final |data |sealed |enum |annotation |inner )*(?:class|interface|object|enum class|annotation class|typealias)\s+(\w+)', s, re.M):
            tree[pkg+'.'+c]=rel
        if f.endswith('.kt'):
            for fn2 in re.findall(r'^(?:fun|val|var|inline fun|suspend fun)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', s, re.M): tree[pkg+'.'+fn2]=rel
        known.add(pkg+'.'+f.split('.')[0])
miss=collections.defaultdict(set)
for rel,s in srcs.items():
    for imp in re.findall(r'^import\s+([\w.]+)', s, re.M):
        if imp in known or imp in tree: continue
        # nested class / member import
        parts=imp.split('.')
        ok=False
        for i in range(len(parts)-1,0,-1):
            pre='.'.join(parts[:i])
            if pre in known or pre in tree: ok=True; break
        if ok: continue
        if imp.endswith('.*') or imp in pk: continue
        miss[imp].add(rel)
for imp,fs in sorted(miss.items(), key=lambda x:-len(x[1])):
    print(len(fs), imp, ' '.join(sorted(fs)[:4]))
