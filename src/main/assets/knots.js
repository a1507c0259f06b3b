// The bundled knot videos (res/raw/vid_<name>.mp4). Each list.htm includes this script,
// which writes one link per video; the app opens links ending in .mp4 in its player.
var knots = [
	"achter", "achter2", "and", "angler", "atlantic", "bergpal", "clinch", "cowboy", "diebeskn",
	"doppelpal", "doppelter_grinner", "engl", "flaem", "galgen", "halbmast", "halfwindsor", "heaving",
	"hunter", "ita", "knet", "kopfschlag", "kreuz", "kreuzkipp", "kuh", "laufpal", "mast", "moench",
	"neuner", "nicky", "onasis", "ori", "pal", "pers", "pferd", "prinz", "prusik", "roring",
	"rundturn", "sackstich", "schlaufen", "schlinge", "schot", "schot2", "shelby", "simon", "simple",
	"simpledouble", "spier", "stopper", "trompe", "trossen", "tur", "ueberhand", "webelein",
	"windsor", "wuerge"
];
for (var i = 0; i < knots.length; i++) {
	document.write('<p><a href="vid_' + knots[i] + '.mp4">' + knots[i] + '</a></p>');
}
