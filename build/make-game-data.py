"""Makes the game's shipped data from src/main/res/raw's word lists: each dict_<id>_wordlist_<ver>
gets its dict_<id>_blob_<ver> (the solver's letter trie, the format SolverTask.checkNode reads),
as do the tests' small lists in src/test/resources/dicts; the three built-in tile images (small
solid PNGs) go to src/main/res/drawable.
Run from the repository root: python3 build/make-game-data.py"""
import glob, os, re, struct, zlib

# Letters of each dictionary in String order: must match LetterReference.getSortedSymbols.
ALPHABETS = {
    "en": [chr(c) for c in range(ord("A"), ord("Z") + 1)],
    "nl": sorted([chr(c) for c in range(ord("A"), ord("Z") + 1)] + ["(IJ)"]),
}

def symbols(word):
    out, i = [], 0
    while i < len(word):
        if word[i] == "(":
            out.append(word[i:i + 4]); i += 4
        else:
            out.append(word[i]); i += 1
    return out

def make_blob(words, alphabet):
    # A node per (letter index, total count of that letter); a path lists a word's letters in
    # alphabet order, and a node holds the ids of the words whose letters are exactly its path.
    root = {"key": (0, 0), "words": [], "kids": {}}
    for word_id, word in enumerate(words):
        counts = {}
        for s in symbols(word):
            i = alphabet.index(s)
            counts[i] = counts.get(i, 0) + 1
        node = root
        for key in sorted(counts.items()):
            node = node["kids"].setdefault(key, {"key": key, "words": [], "kids": {}})
        node["words"].append(word_id)
    order = []
    def visit(node):
        order.append(node)
        for key in sorted(node["kids"]):
            visit(node["kids"][key])
    visit(root)
    offset = 0
    for node in order:
        node["at"] = offset
        offset += 4 + 3 * len(node["words"]) + 3 * len(node["kids"])
    out = bytearray()
    for node in order:
        out += bytes([node["key"][0], node["key"][1], len(node["words"])])
        for word_id in node["words"]:
            out += word_id.to_bytes(3, "big")
        out += bytes([len(node["kids"])])
        for key in sorted(node["kids"]):
            out += node["kids"][key]["at"].to_bytes(3, "big")
    return bytes(out)

def png(path, width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))

# The shipped lists, and the tests' small lists that the stand-in's content host serves.
for path in glob.glob("src/main/res/raw/dict_*_wordlist_*") + glob.glob("src/test/resources/dicts/dict_*_wordlist_*"):
    dict_id, version = re.match(r".*dict_(\w+?)_wordlist_(\d+)$", path).groups()
    words = open(path, encoding="utf-8").read().split()
    assert words == sorted(words), path + " must be sorted"
    with open("%s/dict_%s_blob_%s" % (os.path.dirname(path), dict_id, version), "wb") as f:
        f.write(make_blob(words, ALPHABETS[dict_id]))

os.makedirs("src/main/res/drawable", exist_ok=True)
png("src/main/res/drawable/tile_default_normal.png", 64, 64, (225, 190, 140))   # tan: a rack letter
png("src/main/res/drawable/tile_default_wordon.png", 64, 64, (255, 252, 190))   # pale yellow: a word-on letter, whose #CA4300 reads on it
png("src/main/res/drawable/tile_hint_normal.png", 64, 64, (40, 80, 170))        # dark blue: a hinted letter, whose white reads at 4.5:1 or more at its 0.9 alpha over any slot
